/*
 * Stores profiles as one JSON array string in a private preferences file. Each read parses the
 * whole array, and each save rewrites it with the given profile replacing any profile that has the
 * same id.
 */
package fr.zalritia.core.config.manager;

import android.content.Context;
import android.content.SharedPreferences;

import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.profile.RoverCashProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RoverCashProfiles {

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("rovercash_profiles", Context.MODE_PRIVATE);
    }

    public static List<RoverCashProfile> getAllProfiles(boolean lmbSeulement) {
        List<RoverCashProfile> profiles = new ArrayList<>();
        try {
            JSONArray json = new JSONArray(preferences(CommonsCore.getContext()).getString("profiles", "[]"));
            for (int i = 0; i < json.length(); i++) {
                RoverCashProfile profile = RoverCashProfile.fromJson(json.getJSONObject(i));
                // With lmbSeulement true only profiles whose isLMB() is true are kept; with false
                // all of them are returned.
                if (!lmbSeulement || profile.isLMB()) {
                    profiles.add(profile);
                }
            }
        } catch (JSONException e) {
            // A corrupt stored array becomes an unchecked exception, so callers such as
            // saveProfile fail instead of seeing an empty list.
            throw new IllegalStateException(e);
        }
        return profiles;
    }

    public static void saveProfile(RoverCashProfile profile) {
        JSONArray json = new JSONArray();
        for (RoverCashProfile saved : getAllProfiles(false)) {
            if (!saved.getId().equals(profile.getId())) {
                json.put(saved.toJson());
            }
        }
        // The saved profile is appended, so saving an existing id again moves that profile to the
        // end.
        json.put(profile.toJson());
        // commit() writes synchronously, so the new array is stored when this method returns.
        preferences(CommonsCore.getContext()).edit().putString("profiles", json.toString()).commit();
    }
}
