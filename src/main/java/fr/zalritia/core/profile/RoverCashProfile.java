/*
 * A profile made of an id, a type, the LMB connection settings and a map of company info,
 * serialised to and from JSON. It is created with a random id by createNewProfile or restored by
 * fromJson. setLMBInfos switches the type to LMB and persists the profile through
 * RoverCashProfiles, as saveInfosEntreprise does after putInfosEntreprise has filled the map. The
 * database file name is derived from the id.
 */
package fr.zalritia.core.profile;

import fr.zalritia.core.config.manager.RoverCashProfiles;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class RoverCashProfile {

    public enum ProfileTypes { LITE_PROFILE, LMB_PROFILE }

    private String id;
    private ProfileTypes type;
    private String lmbUrl = "";
    private String lmbCode = "";
    private final HashMap<String, String> infosEntreprise = new HashMap<>();

    public static RoverCashProfile createNewProfile(ProfileTypes type) {
        RoverCashProfile profile = new RoverCashProfile();
        profile.id = UUID.randomUUID().toString();
        profile.type = type;
        return profile;
    }

    public String getId() {
        return id;
    }

    public boolean isLMB() {
        return type == ProfileTypes.LMB_PROFILE;
    }

    public boolean isDemo() {
        return false;
    }

    public String getDbName() {
        // For example, id abc gives rovercash_abc.db, so each profile has its own database file.
        return "rovercash_" + id + ".db";
    }

    public String getLmbUrl() {
        return lmbUrl;
    }

    public String getLmbCode() {
        return lmbCode;
    }

    public HashMap<String, String> getInfosEntreprise() {
        return infosEntreprise;
    }

    public void putInfosEntreprise(JSONObject infos) {
        // Adds or overwrites keys and never removes them. optString turns non-string values into
        // their text form.
        infos.keys().forEachRemaining(cle -> infosEntreprise.put(cle, infos.optString(cle)));
    }

    public void saveInfosEntreprise() {
        RoverCashProfiles.saveProfile(this);
    }

    public void setLMBInfos(String url, String code) {
        type = ProfileTypes.LMB_PROFILE;
        lmbUrl = url;
        lmbCode = code;
        RoverCashProfiles.saveProfile(this);
    }

    public JSONObject toJson() {
        HashMap<String, Object> json = new HashMap<>();
        json.put("id", id);
        // type.name() needs type to be set. createNewProfile and fromJson always set it.
        json.put("type", type.name());
        json.put("lmb_url", lmbUrl);
        json.put("lmb_code", lmbCode);
        json.put("infos_entreprise", new JSONObject(infosEntreprise));
        return new JSONObject(json);
    }

    public static RoverCashProfile fromJson(JSONObject json) {
        RoverCashProfile profile = new RoverCashProfile();
        profile.id = json.optString("id");
        // valueOf throws IllegalArgumentException when the stored type is absent or is not one of
        // the enum names.
        profile.type = ProfileTypes.valueOf(json.optString("type"));
        profile.lmbUrl = json.optString("lmb_url");
        profile.lmbCode = json.optString("lmb_code");
        // The JSON must contain an infos_entreprise object; otherwise optJSONObject gives null and
        // putInfosEntreprise dereferences it.
        profile.putInfosEntreprise(json.optJSONObject("infos_entreprise"));
        return profile;
    }
}
