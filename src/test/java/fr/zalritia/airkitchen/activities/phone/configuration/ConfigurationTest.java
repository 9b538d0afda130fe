package fr.zalritia.airkitchen.activities.phone.configuration;

import static fr.zalritia.airkitchen.PadTestHelper.*;
import static fr.zalritia.core.config.variable.instance.RoverCashVariableInstance.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import fr.zalritia.airkitchen.*;
import fr.zalritia.airkitchencore.AKVariablesInstances;
import fr.zalritia.airkitchencore.modele.vente.AKVente;
import fr.zalritia.core.database.UIFront;
import fr.zalritia.core.database.query.LMBSimpleSelectById;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.model.articles.LMBArticle;

import java.math.BigDecimal;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

    private AKPhoneConfigurationActivity activity;

    @Before
    public void ouvrir() throws Exception {
        startStandIns();
        shadowOf((ListView) synchronise().findViewById(android.R.id.list)).performItemClick(0);
        activity = Robolectric.buildActivity(AKPhoneConfigurationActivity.class).setup().get();
    }

    @After
    public void fermer() throws Exception {
        stopStandIns();
    }

    /**
     * Collects every view under the content root whose text contains texte, compared
     * case-insensitively by findViewsWithText. The list is empty when nothing matches.
     */
    private List<View> vues(String texte) {
        ArrayList<View> vues = new ArrayList<>();
        activity.findViewById(android.R.id.content).findViewsWithText(vues, texte, View.FIND_VIEWS_WITH_TEXT);
        return vues;
    }

    /**
     * Takes the first match in traversal order. It throws IndexOutOfBoundsException when no view
     * shows the text, and the cast fails if that view is not a TextView.
     */
    private TextView vue(String texte) {
        return (TextView) vues(texte).get(0);
    }

    /**
     * Records whether texte is visible on the screen opened by the row before pressing back, so
     * consecutive calls on different rows do not stack screens.
     */
    private boolean montre(String ligne, String texte) {
        vue(ligne).performClick();
        boolean montre = !vues(texte).isEmpty();
        activity.onBackPressed();
        return montre;
    }

    /**
     * Works only for rows rendered as a CompoundButton such as a checkbox or radio button; any
     * other TextView throws ClassCastException.
     */
    private boolean coche(String ligne) {
        return ((CompoundButton) vue(ligne)).isChecked();
    }

    @Test
    public void leMenuOuvreChaqueFenetre() {
        // The "Mon compte" row is used only to reach its parent, the menu container. The child
        // count and the label at index 2 are joined into one string so a single failure message
        // shows both.
        ViewGroup menu = (ViewGroup) vue("Mon compte").getParent();
        assertEquals("6 Changer de caisse", menu.getChildCount() + " " + ((TextView) menu.getChildAt(2)).getText());
        assertTrue(montre("Mon compte", "Vendeur : Durand Alice"));
        assertTrue(montre("Périphériques", "Caisse maître : Caisse principale"));
        assertTrue(montre("Certification", "Version : 5.30.3 (530030002)"));
        assertTrue(montre("Badges NFC", "Cet appareil n'a pas de lecteur NFC."));

        // This row opens no screen in place; it starts another activity, read back from the
        // shadow's next started intent, with master_pad_view set to true.
        vue("Changer de caisse").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("fr.zalritia.airkitchen.AKLaunchActivity", intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("master_pad_view", false));
    }

    /**
     * Builds a fresh home activity on each call so the basket reflects the current document and
     * the current preferences. findViewHolderForAdapterPosition returns null when row 0 is not
     * laid out, which would throw here.
     */
    private static String lignePanier() {
        RecyclerView panier = Robolectric.buildActivity(AKPhoneAccueilActivity.class).setup().get().findViewById(R.id.p_panier);
        return ((TextView) panier.findViewHolderForAdapterPosition(0).itemView).getText().toString();
    }

    @Test
    public void lesPreferencesReglentLeCatalogue() {
        // A sale of 130 units of article 1 is made the current document, so the expected line
        // first shows the French number format.
        AKVente vente = new AKVente();
        vente.addArticle(UIFront.getById(new LMBSimpleSelectById<>(LMBArticle.class, 1)), new BigDecimal(130));
        DocHolder.getInstance().setCurrentDocument(vente);
        assertEquals("130 x Salade César — 1 235,00 €", lignePanier());
        vue("Préférences générales").performClick();
        String anglais = "1,000.00 (virgule et point)";
        // The same option is clicked twice, and the assertion that follows requires it to stay
        // checked while the other format is unchecked.
        vue(anglais).performClick();
        vue(anglais).performClick();
        assertTrue(coche(anglais) && !coche("1 000,00 (espace et virgule)"));
        // Rebuilding the basket after the change shows the same amount with comma grouping and a
        // point decimal.
        assertEquals("130 x Salade César — 1,235.00 €", lignePanier());

        vue("Masquer les prix dans le panier").performClick();
        assertTrue(AKVariablesInstances.HIDE_TARIFS_PANIER.get());

        // Choosing the children display stores the value rovercash_affichage_articles_enfants and
        // unchecks the parents option, so the two options act as exclusive choices.
        vue("Afficher les articles enfants").performClick();
        assertEquals("rovercash_affichage_articles_enfants", AFFICHAGE_DECLINAISON_ARTICLE.get());
        assertFalse(coche("Afficher les articles parents"));

        String photos = "Afficher les photos des articles", couleurs = "Utiliser les couleurs des catégories";
        // The colours row is absent until photos are turned on. Turning photos off again must both
        // hide that row and clear the colour variable.
        assertTrue(vues(couleurs).isEmpty());
        vue(photos).performClick();
        vue(couleurs).performClick();
        assertTrue(PAD_CATALOGUE_GESTION_COULEUR.get());
        vue(photos).performClick();
        assertFalse(!vues(couleurs).isEmpty() || PAD_CATALOGUE_GESTION_COULEUR.get());
    }
}
