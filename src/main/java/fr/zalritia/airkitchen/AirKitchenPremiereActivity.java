/*
 * Start-up activity that runs the shared init tasks of RCFirstActivity in phone mode and then
 * hands over to the launch activity registered with ActivityBridge. It supplies its own permission
 * screen, loading view and doc-holder init task, and it does not require a logged-in seller. When
 * the task listener reports the end, launchActivityDevice starts the next activity and closes this
 * one.
 */
package fr.zalritia.airkitchen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import fr.zalritia.airkitchencore.AKDocHolder;
import fr.zalritia.commons.InitTasksManager;
import fr.zalritia.commons.activities.DemandePermissionActivity;
import fr.zalritia.commons.activities.RCFirstActivity;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.appBridge.ActivityBridge;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.logger.Log_Dev;

import java.util.List;

/**
 * Cette activité est la premiere lancée par le device AirKitchen. Elle vas etre chargee de controler les demandes de droits ainsi que de créer les objets necessaire
 * à l'execution de l'application
 */
public class AirKitchenPremiereActivity extends RCFirstActivity {

    private static final String TAG = "AKFirstActivity";


    @Override
    protected void onCreate(Bundle saveInstance){
        super.onCreate(saveInstance);
        CommonsCore.setPhoneMode();
    }

    @Override
    protected void launchDemandePermissionActivity() {
        DemandePermissionActivity.open(this, "rovercash_phone");
    }

    @Override
    protected void launchActivityDevice() {
        // finish removes this activity from the back stack, so pressing back from the launched
        // activity does not return to the loading screen.
        startActivity(new Intent(this, ActivityBridge.getInstance().getLaunchActivity()));
        //Pas d'animation
        this.overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected View getContentView() {
        return getLayoutInflater().inflate(R.layout.ak_pad_launch_loading_view, null, false);
    }

    @Override
    protected boolean vendeurHasToBeLogged() {
        return false;
    }

    @Override
    protected InitTasksManager.TaskListener getTaskListener(List<InitTasksManager.InitTask> initTaskList) {
        // Progress callbacks are ignored; only end acts, by logging and then launching the next
        // activity.
        return new InitTasksManager.TaskListener() {
            @Override
            public void setMax(int max) {}

            @Override
            public void currentTask(String currentTask) {}

            @Override
            public void notifyProgress() {}

            @Override
            public void end() {
                Log_Dev.start.d(RCFirstActivity.class, "executeInitTask.end", "Fin des taches d'initialisations");
                launchActivityDevice();
            }
        };
    }

    @Override
    protected InitTasksManager.InitTask getInitDocHolder() {
        return new InitDocHolderTask();
    }

    /**
     * Initialise le {@link AKDocHolder} comme holder courant.
     */
    private static class InitDocHolderTask extends InitTasksManager.InitTask {
        public InitDocHolderTask() {
            // The task is created with an empty name.
            super("");
        }

        @Override
        protected void doExecute() {
            // end is called only after the holder is installed, which signals to the task manager
            // that this task is done.
            DocHolder.setCurrentHolder(new AKDocHolder());
            end();
        }
    }

    @Override
    public boolean executeOnBackPressed() {
        return true;
    }
}
