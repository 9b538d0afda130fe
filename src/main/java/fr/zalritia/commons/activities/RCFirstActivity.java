/*
 * Entry screen base. After setting the content view, it hands off to the permission screen and
 * finishes if the camera permission is missing. Otherwise it runs two initialisation tasks in
 * order, first loading the active profile and then the subclass's document holder task, and
 * reports progress through the listener the subclass provides.
 */
package fr.zalritia.commons.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import fr.zalritia.commons.InitTasksManager;
import fr.zalritia.commons.ui.RCFragmentActivity;
import fr.zalritia.core.profile.ProfileHolder;

import java.util.Arrays;
import java.util.List;

public abstract class RCFirstActivity extends RCFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // The permission check comes before any initialisation task, so nothing is loaded while
        // the camera permission is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            launchDemandePermissionActivity();
            finish();
        } else {
            // List order is run order: the profile loads before the document holder task starts.
            List<InitTasksManager.InitTask> initTasks = Arrays.asList(new InitTasksManager.InitTask("profil") {
                @Override
                protected void doExecute() {
                    ProfileHolder.getInstance().loadActiveProfile(RCFirstActivity.this);
                    // Calling end() is what moves the manager on to the next task; without it,
                    // initialisation would stop here.
                    end();
                }
            }, getInitDocHolder());
            // The same list is passed to the listener factory, so the listener is built knowing
            // which tasks will run.
            new InitTasksManager(initTasks, getTaskListener(initTasks)).execute();
        }
    }

    protected abstract void launchDemandePermissionActivity();

    protected abstract void launchActivityDevice();

    protected abstract View getContentView();

    protected abstract InitTasksManager.TaskListener getTaskListener(List<InitTasksManager.InitTask> initTaskList);

    protected abstract InitTasksManager.InitTask getInitDocHolder();
}
