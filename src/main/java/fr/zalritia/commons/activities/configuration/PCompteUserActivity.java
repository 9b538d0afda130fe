package fr.zalritia.commons.activities.configuration;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchen.activities.phone.AKPEditOrCreateArticle;
import fr.zalritia.commons.activities.phone.LMBPhoneActivity;
import fr.zalritia.core.holder.VendeurHolder;
import fr.zalritia.core.model.LMBVendeur;
import fr.zalritia.core.profile.ProfileHolder;
import fr.zalritia.core.profile.RoverCashProfile;

/**
 * The account: the logged vendeur and the active profile.
 */
public class PCompteUserActivity extends LMBPhoneActivity {

    @Override
    protected View getContentLayout(LayoutInflater inflater, ViewGroup contentLayout) {
        hideFooter();
        setHeaderOnBackArrow();
        LMBVendeur vendeur = VendeurHolder.getInstance().getCurrent();
        RoverCashProfile profile = ProfileHolder.getInstance().getActiveProfile();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView txtVendeur = new TextView(this);
        txtVendeur.setId(R.id.txt_compte_vendeur);
        txtVendeur.setText(getString(R.string.compte_vendeur, vendeur.getDataAsString("prenom"), vendeur.getDataAsString("nom")));
        TextView txtProfil = new TextView(this);
        txtProfil.setId(R.id.txt_compte_profil);
        txtProfil.setText(getString(profile.isLMB() ? R.string.compte_profil_lmb : R.string.compte_profil_lite, profile.getLmbUrl()));
        layout.addView(txtVendeur);
        layout.addView(txtProfil);
        return layout;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.menu_compte_user);
    }

    @Override
    protected Class getClassEditOrCreateArticle() {
        return AKPEditOrCreateArticle.class;
    }
}
