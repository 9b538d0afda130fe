package fr.zalritia.airkitchen.activities.phone.configuration;

import static fr.zalritia.core.config.variable.instance.RoverCashVariableInstance.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.*;

import fr.zalritia.airkitchencore.AKVariablesInstances;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.clientServeur.devices.TabletDevice;
import fr.zalritia.core.clientServeur.services.PadSlaveService;
import fr.zalritia.core.holder.VendeurHolder;
import fr.zalritia.core.model.LMBVendeur;
import fr.zalritia.core.profile.*;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The configuration screen: its menu, each window, the preferences and the change of master. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

    private AKPhoneConfigurationActivity activity;

    @Before
    public void ouvrir() {
        LMBVendeur vendeur = new LMBVendeur();
        vendeur.setDatas(Map.of("nom", "DURAND", "prenom", "Léa"));
        VendeurHolder.getInstance().setCurrent(vendeur);
        ProfileHolder.getInstance().setProfileActive(CommonsCore.getContext(), RoverCashProfile.createNewProfile(RoverCashProfile.ProfileTypes.LITE_PROFILE), null);
        PadSlaveService.getInstance().setActifMaster(new TabletDevice("127.0.0.1", 8765, "Caisse 1", "wifi"));
        activity = Robolectric.buildActivity(AKPhoneConfigurationActivity.class).setup().get();
    }

    private List<View> vues(String texte) {
        ArrayList<View> vues = new ArrayList<>();
        activity.findViewById(android.R.id.content).findViewsWithText(vues, texte, View.FIND_VIEWS_WITH_TEXT);
        return vues;
    }

    private TextView vue(String texte) {
        return (TextView) vues(texte).get(0);
    }

    private boolean montre(String ligne, String texte) {
        vue(ligne).performClick();
        boolean montre = !vues(texte).isEmpty();
        activity.onBackPressed();
        return montre;
    }

    private boolean coche(String ligne) {
        return ((CompoundButton) vue(ligne)).isChecked();
    }

    @Test
    public void leMenuOuvreChaqueFenetre() {
        ViewGroup menu = (ViewGroup) vue("Mon compte").getParent();
        String lignes = "";
        for (int i = 0; i < menu.getChildCount(); i++) {
            lignes += ((TextView) menu.getChildAt(i)).getText() + ", ";
        }
        assertEquals("Mon compte, Préférences générales, Changer de caisse, Périphériques, Certification, Badges NFC, ", lignes);
        assertTrue(montre("Mon compte", "Vendeur : DURAND Léa"));
        assertTrue(montre("Périphériques", "Caisse maître : Caisse 1 (127.0.0.1:8765)"));
        assertTrue(montre("Certification", "Version : 5.30.3 (530030002)"));
        assertTrue(montre("Badges NFC", "Cet appareil n'a pas de lecteur NFC."));

        vue("Changer de caisse").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("fr.zalritia.airkitchen.AKLaunchActivity", intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("master_pad_view", false));
    }

    @Test
    public void lesPreferencesReglentLeCatalogue() {
        vue("Préférences générales").performClick();
        String anglais = "1,000.00 (virgule et point)";
        vue(anglais).performClick();
        vue(anglais).performClick();
        assertTrue(coche(anglais) && !coche("1 000,00 (espace et virgule)"));
        assertEquals(".", LOCAL_DECIMAL_SEPARATOR.get());

        vue("Masquer les prix dans le panier").performClick();
        assertTrue(AKVariablesInstances.HIDE_TARIFS_PANIER.get());

        vue("Afficher les articles enfants").performClick();
        assertEquals("rovercash_affichage_articles_enfants", AFFICHAGE_DECLINAISON_ARTICLE.get());
        assertFalse(coche("Afficher les articles parents"));

        String photos = "Afficher les photos des articles", couleurs = "Utiliser les couleurs des catégories";
        assertTrue(vues(couleurs).isEmpty());
        vue(photos).performClick();
        vue(couleurs).performClick();
        assertTrue(PAD_CATALOGUE_GESTION_COULEUR.get());
        vue(photos).performClick();
        assertFalse(!vues(couleurs).isEmpty() || PAD_CATALOGUE_GESTION_COULEUR.get());
    }
}
