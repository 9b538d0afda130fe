/*
 * Base for one page of the phone home pager. create stores the host activity and builds the view,
 * after which the helpers here forward to that activity. Subclasses supply the view, the data
 * refresh, the seller-change handling and their page index. By default, onResume does nothing and
 * article search only logs a warning.
 */
package fr.zalritia.commons.activities.phone.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import fr.zalritia.commons.activities.phone.LMBPhoneActivity;
import fr.zalritia.core.logger.Log_Dev;
import fr.zalritia.core.model.document.LMDocument;

public abstract class PhoneAccueilFragment {

    private Activity activity;

    /**
     * Must be called before getActivity, getString and the other helpers, which all use the stored
     * activity.
     */
    public View create(Activity host, LayoutInflater inflater) {
        activity = host;
        return createView(inflater);
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public String getString(int resId) {
        return activity.getString(resId);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    protected abstract View createView(LayoutInflater inflater);

    /**
     * Works only when the host is an LMBPhoneActivity, as the cast requires.
     */
    protected void hideFooter() {
        ((LMBPhoneActivity) activity).hideFooter();
    }

    public void onResume() {
    }

    public abstract void refreshDatas();

    public abstract void onVendeurChange();

    public abstract int getIndex();

    /**
     * Default for pages without article search: logs a warning with the search text and does
     * nothing else.
     */
    public void executeArticleSearch(String search, LMDocument.SourceAddArticle.ModeSaisie modeAjout) {
        Log_Dev.article.w(getClass(), "executeArticleSearch", "page sans recherche d'articles", search);
    }
}
