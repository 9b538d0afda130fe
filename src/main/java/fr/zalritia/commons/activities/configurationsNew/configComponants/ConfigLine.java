/*
 * Base configuration line: subclasses build their own view and call changed() to notify the bloc,
 * which is set when the line is handed to a ConfigBloc.
 */
package fr.zalritia.commons.activities.configurationsNew.configComponants;

import android.content.Context;
import android.view.View;

public abstract class ConfigLine {

    protected final String label;
    ConfigBloc bloc;

    protected ConfigLine(String label) {
        this.label = label;
    }

    public abstract View getView(Context context);

    protected void changed() {
        // bloc is set by ConfigBloc.setConfigLines, so this must only run on a line that belongs
        // to a bloc.
        bloc.lineChanged();
    }
}
