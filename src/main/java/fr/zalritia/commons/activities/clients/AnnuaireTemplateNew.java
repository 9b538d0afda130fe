/*
 * Base for directory searches: holds the activity, the result list, a view for the no-result case
 * and an error listener, and leaves subclasses to search either by free text or by a map of
 * request parameters.
 */
package fr.zalritia.commons.activities.clients;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import java.util.HashMap;

public abstract class AnnuaireTemplateNew {

    public interface AnnuaireListener {
        void onError();
    }

    protected final Activity activity;
    protected final ListView listView;
    protected final View noResult;
    protected final AnnuaireListener annuaireListener;

    public AnnuaireTemplateNew(Activity activity, ListView listView, View noResult, AnnuaireListener annuaireListener) {
        this.activity = activity;
        this.listView = listView;
        this.noResult = noResult;
        this.annuaireListener = annuaireListener;
    }

    public abstract void search(String search);

    public abstract void search(HashMap<String, String> requestParams);
}
