/*
 * Titled group of configuration lines. Each line gets a back-reference to its bloc. The bloc
 * rebuilds its line views when notifyChanged is called, or whenever a line reports a change if
 * setRefreshOnChanged was used.
 */
package fr.zalritia.commons.activities.configurationsNew.configComponants;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.zalritia.commons.RCCommons;

import java.util.List;

public class ConfigBloc<L extends ConfigLine> {

    private final String title;
    /**
     * Replaced only through setConfigLines, which also links each new line back to this bloc.
     */
    private List<L> configLines;
    private boolean refreshOnChanged;
    /**
     * Created in getView; notifyChanged, and lineChanged with refresh on, require getView to have
     * run first.
     */
    private LinearLayout vueLignes;

    public ConfigBloc(String title, List<L> configLines) {
        this.title = title;
        setConfigLines(configLines);
    }

    public void setConfigLines(List<L> configLines) {
        this.configLines = configLines;
        for (L line : configLines) {
            line.bloc = this;
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ConfigBloc<L> setRefreshOnChanged() {
        refreshOnChanged = true;
        return this;
    }

    void lineChanged() {
        if (refreshOnChanged) {
            notifyChanged();
        }
    }

    public void notifyChanged() {
        // Every line view is removed and rebuilt, so one toggle change with refresh on recreates
        // the views of all lines in the bloc.
        vueLignes.removeAllViews();
        for (L line : configLines) {
            vueLignes.addView(line.getView(vueLignes.getContext()));
        }
    }

    public View getView(Context context) {
        TextView txtTitre = new TextView(context);
        txtTitre.setText(title);
        // Each getView replaces vueLignes, so later refreshes only reach the newest view.
        vueLignes = RCCommons.column(context);
        notifyChanged();
        return RCCommons.column(context, txtTitre, vueLignes);
    }
}
