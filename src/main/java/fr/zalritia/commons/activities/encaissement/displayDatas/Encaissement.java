/*
 * Click handler that starts checkout. It reads the current document from DocHolder and either
 * shows an empty-cart toast or opens AKPRecuActivity.
 */
package fr.zalritia.commons.activities.encaissement.displayDatas;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchen.activities.phone.AKPRecuActivity;
import fr.zalritia.commons.popup.communication.RCToast;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.model.document.LMDocument;

public class Encaissement {

    public static class OnClickEncaisser implements View.OnClickListener {

        private final Activity activity;

        public OnClickEncaisser(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            performClick(v);
        }

        public void performClick(View v) {
            LMDocument doc = DocHolder.getInstance().getCurrentDoc();
            // A missing document and an empty one are treated alike: only the toast is shown and
            // nothing is started.
            if (doc == null || doc.isEmpty()) {
                RCToast.makeText(activity, activity.getString(R.string.panier_vide));
            } else {
                start(doc);
            }
        }

        public void start(LMDocument doc) {
            // Makes the document current before launching, so a caller may pass a document other
            // than the one DocHolder held.
            DocHolder.getInstance().setCurrentDocument(doc);
            activity.startActivity(new Intent(activity, AKPRecuActivity.class));
        }
    }
}
