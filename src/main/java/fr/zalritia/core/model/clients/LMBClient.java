/*
 * Client record stored in the clients table under id_client, with accessors that read name and
 * address fields from its data map.
 */
package fr.zalritia.core.model.clients;

import android.content.Context;

import fr.zalritia.airkitchen.R;
import fr.zalritia.core.model.LMBMetaModel;

public class LMBClient extends LMBMetaModel implements Client {

    @Override
    public String getTableName() {
        return "clients";
    }

    @Override
    public String getKeyName() {
        return "id_client";
    }

    @Override
    public String getNameToDisplayRC(Context context, boolean prenomEnPremier) {
        String nom = getDataAsString("nom");
        String prenom = getDataAsString("prenom");
        // prenomEnPremier chooses which name fills the first slot of the text_space_text format.
        // trim drops the outer whitespace left when one of the names is empty.
        return context.getString(R.string.text_space_text, prenomEnPremier ? prenom : nom, prenomEnPremier ? nom : prenom).trim();
    }

    public String getCp() {
        return getDataAsString("cp");
    }

    public String getVille() {
        return getDataAsString("ville");
    }
}
