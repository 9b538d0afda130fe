/*
 * Builds the account configuration view: one text for the current seller's name and one for the
 * active profile.
 */
package fr.zalritia.commons.activities.phone.configuration.windows;

import android.app.Activity;
import android.view.View;

import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.activities.configurationsNew.ConfigurationWindowManager;
import fr.zalritia.commons.activities.configurationsNew.windows.ConfigurationWindow;
import fr.zalritia.core.holder.VendeurHolder;
import fr.zalritia.core.model.LMBVendeur;
import fr.zalritia.core.profile.ProfileHolder;
import fr.zalritia.core.profile.RoverCashProfile;

public class PhoneConfigCompteWindow extends ConfigurationWindow {

    /**
     * Sets the name order used in the text_space_text format: true puts the first name before the
     * last name.
     */
    private final boolean prenomEnPremier;

    public PhoneConfigCompteWindow(Activity activity, boolean prenomEnPremier, ConfigurationWindowManager windowManager) {
        super(activity, R.string.menu_compte_user, windowManager);
        this.prenomEnPremier = prenomEnPremier;
    }

    @Override
    public View getView() {
        LMBVendeur vendeur = VendeurHolder.getInstance().getCurrent();
        String nom = vendeur.getDataAsString("nom");
        String prenom = vendeur.getDataAsString("prenom");
        RoverCashProfile profil = ProfileHolder.getInstance().getActiveProfile();
        return getTextView(
                activity.getString(R.string.config_compte_vendeur, activity.getString(R.string.text_space_text, prenomEnPremier ? prenom : nom, prenomEnPremier ? nom : prenom)),
                profil.isLMB() ? activity.getString(R.string.config_compte_profil_lmb, profil.getLmbUrl(), profil.getLmbCode()) : activity.getString(R.string.config_compte_profil_lite));
    }
}
