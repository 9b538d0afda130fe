/*
 * Extends the base synchronisation task by appending two more steps after the inherited ones.
 */
package fr.zalritia.airkitchencore.config;

import android.app.Activity;

import fr.zalritia.core.connecteurs.esb2.config.LMBSynchronisationTask;
import fr.zalritia.core.profile.RoverCashProfile;

import org.json.JSONObject;

import java.util.List;

public class AKLMBSynchronisationTask extends LMBSynchronisationTask {

    public AKLMBSynchronisationTask(Activity activity, RoverCashProfile profile, JSONObject codesClient, SynchronisationListener listener) {
        super(activity, profile, codesClient, listener);
    }

    @Override
    protected List<String> getEtapes() {
        // The parent's list is modified in place, so super.getEtapes() must return a modifiable
        // list; the two entries are added after every inherited step.
        List<String> etapes = super.getEtapes();
        etapes.add("salles:salles");
        etapes.add("tables:tables_salle");
        return etapes;
    }
}
