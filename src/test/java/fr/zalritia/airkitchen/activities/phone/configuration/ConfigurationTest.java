package fr.zalritia.airkitchen.activities.phone.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import fr.zalritia.airkitchencore.AKVariablesInstances;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.clientServeur.devices.TabletDevice;
import fr.zalritia.core.clientServeur.devices.TabletDeviceHolder;
import fr.zalritia.core.clientServeur.services.PadSlaveService;
import fr.zalritia.core.config.variable.instance.RoverCashVariableInstance;
import fr.zalritia.core.holder.VendeurHolder;
import fr.zalritia.core.model.LMBVendeur;
import fr.zalritia.core.profile.ProfileHolder;
import fr.zalritia.core.profile.RoverCashProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The configuration screen: its menu, each window, the preferences and the change of master.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

    private AKPhoneConfigurationActivity activity;

    @Before
    public void ouvrir() {
        LMBVendeur vendeur = new LMBVendeur();
        vendeur.setDatas(Map.of("nom", "DURAND", "prenom", "Léa"));
        VendeurHolder.getInstance().setCurrent(vendeur);
        RoverCashProfile profil = RoverCashProfile.createNewProfile(RoverCashProfile.ProfileTypes.LMB_PROFILE);
        profil.setLMBInfos("http://lmb.test/", "CODE-A");
        ProfileHolder.getInstance().setProfileActive(CommonsCore.getContext(), profil, null);
        PadSlaveService.getInstance().setActifMaster(new TabletDevice("127.0.0.1", 8765, "Caisse 1", "wifi"));
        TabletDeviceHolder.getInstance().setUuid("pad-a");
        TabletDeviceHolder.getInstance().setDeviceLib("Pad A");
        activity = Robolectric.buildActivity(AKPhoneConfigurationActivity.class).setup().get();
    }

    private static List<TextView> textes(View vue, List<TextView> liste) {
        if (vue instanceof TextView) {
            liste.add((TextView) vue);
        }
        for (int i = 0; vue instanceof ViewGroup && i < ((ViewGroup) vue).getChildCount(); i++) {
            textes(((ViewGroup) vue).getChildAt(i), liste);
        }
        return liste;
    }

    private List<String> ecran() {
        return textes(activity.findViewById(android.R.id.content), new ArrayList<>()).stream().map(t -> t.getText().toString()).collect(Collectors.toList());
    }

    private TextView vue(String texte) {
        return textes(activity.findViewById(android.R.id.content), new ArrayList<>()).get(ecran().indexOf(texte));
    }

    private List<String> ouvrir(String ligne) {
        vue(ligne).performClick();
        List<String> fenetre = ecran();
        activity.onBackPressed();
        return fenetre;
    }

    @Test
    public void leMenuOuvreChaqueFenetre() {
        assertEquals(List.of("Mon compte", "Préférences générales", "Changer de caisse", "Périphériques", "Certification", "Badges NFC"), ecran());
        assertEquals(List.of("Mon compte", "Vendeur : DURAND Léa", "Profil LMB : http://lmb.test/ (CODE-A)"), ouvrir("Mon compte"));
        assertEquals(List.of("Périphériques", "Caisse maître : Caisse 1 (127.0.0.1:8765)", "Imprimantes : désactivé",
                "Afficheur client : désactivé", "Monnayeur : désactivé"), ouvrir("Périphériques"));
        assertEquals(List.of("Certification", "Version : 5.30.3 (530030002)", "Appareil : Pad A (pad-a)"), ouvrir("Certification"));
        assertEquals(List.of("Badges NFC", "Cet appareil n'a pas de lecteur NFC."), ouvrir("Badges NFC"));

        ouvrir("Changer de caisse");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("fr.zalritia.airkitchen.AKLaunchActivity", intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("master_pad_view", false));
    }

    private boolean coche(String ligne) {
        return ((CompoundButton) vue(ligne)).isChecked();
    }

    @Test
    public void lesPreferencesReglentLeCatalogue() {
        vue("Préférences générales").performClick();
        String francais = "1 000,00 (espace et virgule)", anglais = "1,000.00 (virgule et point)";
        assertTrue(coche(francais) && !coche(anglais));
        vue(anglais).performClick();
        assertTrue(!coche(francais) && coche(anglais));
        assertEquals(".", RoverCashVariableInstance.LOCAL_DECIMAL_SEPARATOR.get());
        vue(anglais).performClick();
        assertTrue(coche(anglais));
        vue(francais).performClick();
        assertTrue(coche(francais) && !coche(anglais));

        vue("Masquer les prix dans le panier").performClick();
        assertTrue(AKVariablesInstances.HIDE_TARIFS_PANIER.get());

        vue("Afficher les articles enfants").performClick();
        assertEquals("rovercash_affichage_articles_enfants", RoverCashVariableInstance.AFFICHAGE_DECLINAISON_ARTICLE.get());
        assertFalse(coche("Afficher les articles parents"));

        String photos = "Afficher les photos des articles", couleurs = "Utiliser les couleurs des catégories";
        assertFalse(ecran().contains(couleurs));
        vue(photos).performClick();
        vue(couleurs).performClick();
        assertTrue(RoverCashVariableInstance.PAD_CATALOGUE_GESTION_COULEUR.get());
        vue(photos).performClick();
        assertFalse(ecran().contains(couleurs));
        assertFalse(RoverCashVariableInstance.PAD_CATALOGUE_GESTION_COULEUR.get());
    }
}
