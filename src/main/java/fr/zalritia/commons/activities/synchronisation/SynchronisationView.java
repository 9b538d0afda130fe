/*
 * Starts and runs the first synchronisation with an LMB server. open launches
 * SynchronizeApplicationActivity with the url and code as extras, and that screen's
 * LMBSynchronisationView reads them back. onCreate shows a logo and a blocking step popup, then
 * runs the data task. Its onSuccess creates an LMB profile and a new company database, activates
 * the profile, stores the url and code, and runs the synchronisation task. That task's steps, end
 * and errors all come back to the same object.
 */
package fr.zalritia.commons.activities.synchronisation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchen.tablet.SynchronizeApplicationActivity;
import fr.zalritia.commons.popup.communication.MessagePopupNice;
import fr.zalritia.core.appBridge.ActivityBridge;
import fr.zalritia.core.connecteurs.esb2.config.LMBSynchronisationTask;
import fr.zalritia.core.connecteurs.esb2.config.NewAppData;
import fr.zalritia.core.connecteurs.esb2.config.SynchronizeRCDatasTask;
import fr.zalritia.core.database.LMBDatabase;
import fr.zalritia.core.profile.ProfileHolder;
import fr.zalritia.core.profile.RoverCashProfile;

import org.json.JSONObject;

/** The synchronisation with LMB, opened with its url and registration code. */
public class SynchronisationView {

    public static final String URL = "url";
    public static final String CODE = "code";

    /**
     * finir closes the calling activity right after the synchronisation screen is started.
     */
    public static void open(Activity activity, String url, String code, boolean finir) {
        activity.startActivity(new Intent(activity, SynchronizeApplicationActivity.class).putExtra(URL, url).putExtra(CODE, code));
        if (finir) {
            activity.finish();
        }
    }

    public abstract static class LMBSynchronisationView implements SynchronizeRCDatasTask.OnSynchronizeToLMB, LMBSynchronisationTask.SynchronisationListener {

        protected final Activity activity;
        protected final String url;
        protected final String code;
        /**
         * When true, the launch activity is started again once synchronisation ends.
         */
        private final boolean relancer;
        private AlertDialog popup;
        private TextView txtEtape;

        public LMBSynchronisationView(Activity activity, boolean relancer) {
            this.activity = activity;
            this.relancer = relancer;
            // Read from the intent built by open; null when the activity was started without those
            // extras.
            this.url = activity.getIntent().getStringExtra(URL);
            this.code = activity.getIntent().getStringExtra(CODE);
        }

        public void onCreate() {
            ImageView logo = new ImageView(activity);
            logo.setBackgroundResource(getBackgroundID());
            logo.setImageResource(getLogoResID());
            logo.setScaleType(ImageView.ScaleType.CENTER);
            activity.setContentView(logo);
            View vuePopup = activity.getLayoutInflater().inflate(getResLayoutPopup(), null, false);
            txtEtape = vuePopup.findViewById(R.id.txt_synchro_etape);
            // The popup cannot be cancelled, so only onSynchronised or onError closes it.
            popup = new AlertDialog.Builder(activity).setView(vuePopup).setCancelable(false).show();
            // This view is passed as the OnSynchronizeToLMB listener, so the result arrives in
            // onSuccess or onError.
            getSynchronizeDataTask(this).execute();
        }

        @Override
        public void onSuccess(JSONObject codesClient) {
            // A fresh LMB profile is made on each successful first step, and its database is
            // created before the profile becomes active.
            RoverCashProfile profile = RoverCashProfile.createNewProfile(RoverCashProfile.ProfileTypes.LMB_PROFILE);
            LMBDatabase.createNewEntreprise(activity, profile, new LMBDatabase.DatabaseOpenOrCreateListener() {
                @Override
                public void fatalFail() {
                    // A fatal database failure is reported with the generic error text.
                    onError(activity.getString(R.string.erreur_survenue));
                }

                @Override
                public void onDatabaseReady(SQLiteDatabase database) {
                    // The profile becomes active with the new database before the url and code are
                    // stored on it and before the synchronisation task starts.
                    ProfileHolder.getInstance().setProfileActive(activity, profile, database);
                    profile.setLMBInfos(url, code);
                    createSynchronisationTask(profile, codesClient, LMBSynchronisationView.this).execute();
                }

                @Override
                public void onFailed(int reason) {
                    // The reason is a string resource id.
                    onError(activity.getString(reason));
                }
            });
        }

        @Override
        public void onEtape(String etape) {
            // Each step reported by the task is shown in the popup through the synchro_etape
            // format.
            txtEtape.setText(activity.getString(R.string.synchro_etape, etape));
        }

        @Override
        public void onSynchronised() {
            popup.dismiss();
            if (relancer) {
                // The launch activity comes from ActivityBridge; the current screen is finished in
                // either case.
                activity.startActivity(new Intent(activity, ActivityBridge.getInstance().getLaunchActivity()));
            }
            activity.finish();
        }

        @Override
        public void onError(String message) {
            popup.dismiss();
            // The error popup uses the synchro_impossible title, and the screen stays open behind
            // it.
            MessagePopupNice.create(message, activity.getString(R.string.synchro_impossible)).show(activity);
        }

        protected abstract NewAppData.CODE_APPLICATION getCodeApplication();

        protected abstract LMBSynchronisationTask createSynchronisationTask(RoverCashProfile profile, JSONObject codesClient, LMBSynchronisationTask.SynchronisationListener listener);

        protected abstract SynchronizeRCDatasTask getSynchronizeDataTask(SynchronizeRCDatasTask.OnSynchronizeToLMB onSynchronizeToLMB);

        protected abstract int getBackgroundID();

        protected abstract int getLogoResID();

        protected abstract int getResLayoutPopup();
    }
}
