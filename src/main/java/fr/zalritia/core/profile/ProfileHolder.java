/*
 * Process-wide singleton holding the active profile and its open database. setProfileActive sets
 * both and records the profile id in preferences. loadActiveProfile reads that id back, finds the
 * matching stored profile and opens its database. It can therefore succeed only after a
 * setProfileActive has saved an id.
 */
package fr.zalritia.core.profile;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import fr.zalritia.core.config.manager.RoverCashProfiles;
import fr.zalritia.core.database.LMBDatabase;

public class ProfileHolder {

    private static final ProfileHolder INSTANCE = new ProfileHolder();

    private RoverCashProfile activeProfile;
    private SQLiteDatabase database;

    public static ProfileHolder getInstance() {
        return INSTANCE;
    }

    public void setProfileActive(Context context, RoverCashProfile profile, SQLiteDatabase database) {
        this.activeProfile = profile;
        this.database = database;
        // commit writes synchronously, so the id is stored before this method returns.
        RoverCashProfiles.preferences(context).edit().putString("profil_actif", profile.getId()).commit();
    }

    public boolean loadActiveProfile(Context context) {
        // With no saved id, id is null and no profile matches, so the method returns false and
        // leaves the fields unchanged.
        String id = RoverCashProfiles.preferences(context).getString("profil_actif", null);
        for (RoverCashProfile profile : RoverCashProfiles.getAllProfiles(false)) {
            if (profile.getId().equals(id)) {
                activeProfile = profile;
                database = LMBDatabase.open(context, profile);
                return true;
            }
        }
        return false;
    }

    public RoverCashProfile getActiveProfile() {
        return activeProfile;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public static boolean isActiveProfileLMB() {
        // Returns false while no profile has been loaded.
        return INSTANCE.activeProfile != null && INSTANCE.activeProfile.isLMB();
    }
}
