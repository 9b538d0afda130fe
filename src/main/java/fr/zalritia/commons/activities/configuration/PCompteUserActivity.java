package fr.zalritia.commons.activities.configuration;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.activities.phone.LMBPhoneActivity;
import fr.zalritia.core.model.LMBVendeur;
import fr.zalritia.core.holder.VendeurHolder;
import fr.zalritia.core.profile.ProfileHolder;
import fr.zalritia.core.profile.RoverCashProfile;

/** The account screen. */
public class PCompteUserActivity extends LMBPhoneActivity {

    @Override
    protected View getContentLayout(LayoutInflater inflater, ViewGroup contentLayout) {
        hideFooter();
        setHeaderOnBackArrow();
        LMBVendeur vendeur = VendeurHolder.getInstance().getCurrent();
        RoverCashProfile profile = ProfileHolder.getInstance().getActiveProfile();
        TextView compte = new TextView(this);
        compte.setId(R.id.txt_compte);
        compte.setText(getString(R.string.compte, vendeur.getDataAsString("prenom"), vendeur.getDataAsString("nom"),
                profile.isLMB() ? profile.getLmbUrl() : getString(R.string.compte_profil_local)));
        return compte;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.menu_compte_user);
    }
}
