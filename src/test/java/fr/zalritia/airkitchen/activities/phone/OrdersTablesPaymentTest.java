package fr.zalritia.airkitchen.activities.phone;

import static fr.zalritia.airkitchen.PadTestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.drawable.ColorDrawable;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import fr.zalritia.airkitchen.*;
import fr.zalritia.airkitchen.tablet.vente.adapter.panier.PanierDragSortAdapter;
import fr.zalritia.airkitchencore.*;
import fr.zalritia.airkitchencore.modele.AKTableObject;
import fr.zalritia.airkitchencore.modele.commande.AKCommande;
import fr.zalritia.airkitchencore.modele.vente.AKVente;
import fr.zalritia.airkitchencore.tables.TableActivity;
import fr.zalritia.commons.activities.phone.PhoneAccueilActivity;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.clientServeur.devices.*;
import fr.zalritia.core.clientServeur.services.PadSlaveService;
import fr.zalritia.core.database.*;
import fr.zalritia.core.database.query.LMBSimpleSelectById;
import fr.zalritia.core.holder.*;
import fr.zalritia.core.model.LMBVendeur;
import fr.zalritia.core.model.articles.LMBArticle;
import fr.zalritia.core.model.document.LMDocument;
import fr.zalritia.core.profile.*;

import java.math.BigDecimal;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class OrdersTablesPaymentTest {

    public static void pad() throws Exception {
        startStandIns();
        RoverCashProfile profile = RoverCashProfile.createNewProfile(RoverCashProfile.ProfileTypes.LITE_PROFILE);
        ProfileHolder.getInstance().setProfileActive(CommonsCore.getContext(), profile, LMBDatabase.open(CommonsCore.getContext(), profile));
        profile.getInfosEntreprise().put("nom", "Chez Alice");
        // Each string completes an INSERT INTO statement. articles_tarifs rows read as article,
        // tarif, price, as the totals show: two cafés at 2 under tarif 1 make 4,00 and the tea
        // costs 2,50. Article 4's parent is article 3. Table 4 carries 0 where the others carry 1,
        // and table 5 lies in the Mezzanine room, which carries 0; the plan shows neither.
        for (String sql : new String[]{"catalogue_categories (id_catalogue_categorie, lib, couleur) VALUES (1, 'Boissons', '#388E3C')",
                "articles (id_article, lib, statut_dispo, code_barre, id_catalogue_categorie, statut_declinaison, id_article_parent) VALUES"
                        + " (1, 'Café', 1, '', 1, 0, 0), (2, 'Thé', 1, '3700000000080', 1, 0, 0), (3, 'Jus', 1, '', 1, 2, 0), (4, 'Jus orange', 1, '', 1, 1, 3)",
                "tarifs VALUES (1, 'Salle', 1), (2, 'Terrasse', 0)", "articles_tarifs VALUES (1, 1, 2), (2, 1, 2.5), (4, 1, 4), (1, 2, 3), (4, 2, 5)",
                "salles VALUES (1, 'Salle', 1, ''), (2, 'Mezzanine', 0, '')",
                "tables_salle VALUES (1, '1', 1, 1, ''), (2, '2', 1, 1, ''), (3, '3', 1, 1, ''), (4, '4', 1, 0, ''), (5, '5', 2, 1, '')"}) {
            QueryExecutor.getDatabase().execSQL("INSERT INTO " + sql);
        }
        VendeurHolder.getInstance().setCurrent(new LMBVendeur());
        DocHolder.setCurrentHolder(new AKDocHolder());
        TabletDeviceHolder.getInstance().setUuid("pad-salle-0001");
        PadSlaveService.getInstance().setActifMaster(new TabletDevice("127.0.0.1", master.getPort(), "Caisse", ""));
    }

    @Before
    public void setUp() throws Exception {
        pad();
    }

    @After
    public void tearDown() throws Exception {
        stopStandIns();
    }

    public static LMBArticle article(long id) {
        return UIFront.getById(new LMBSimpleSelectById<>(LMBArticle.class, id));
    }

    /**
     * The sale is saved before it becomes the current document, so it has a key to reload by.
     */
    public static AKVente venteDeDeuxCafes() {
        AKVente vente = new AKVente();
        vente.addArticle(article(1), new BigDecimal(2));
        vente.doSaveOrUpdate(false);
        DocHolder.getInstance().setCurrentDocument(vente);
        return vente;
    }

    /**
     * The order is neither saved nor made current; callers do that.
     */
    public static AKCommande commandeSurTable1() {
        AKCommande commande = new AKCommande();
        commande.setTable(UIFront.getById(new LMBSimpleSelectById<>(AKTableObject.class, 1)));
        commande.addArticle(article(1), BigDecimal.ONE);
        return commande;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Sets the class on the given intent, so extras set by the caller reach the activity.
        return Robolectric.buildActivity(screen, intent.setClass(CommonsCore.getContext(), screen)).setup().get();
    }

    private static LMDocument current() {
        return DocHolder.getInstance().getCurrentDoc();
    }

    private static View table(Activity plan, long idTable) {
        // findViewWithTag compares with equals, so the id must be a long: 1L matches a Long tag
        // where 1 would not.
        return plan.getWindow().getDecorView().findViewWithTag(idTable);
    }

    private static int couleur(Activity plan, long idTable) {
        // Assumes the table's background is a plain ColorDrawable.
        return ((ColorDrawable) table(plan, idTable).getBackground()).getColor();
    }

    @Test
    public void cartSendBillAndTablesPlan() throws Exception {
        // With no current document the cart view is hidden.
        assertEquals(View.GONE, open(AKPhoneAccueilActivity.class, new Intent()).findViewById(R.id.p_panier).getVisibility());
        AKVente vente = venteDeDeuxCafes();
        vente.addArticle(article(2), BigDecimal.ONE);
        vente.setNomClient("Alice");
        AKPhoneAccueilActivity home = open(AKPhoneAccueilActivity.class, new Intent());
        RecyclerView panier = home.findViewById(R.id.p_panier);
        assertEquals("Alice", ((TextView) home.findViewById(R.id.txt_nom_client)).getText().toString());
        // Two cafés at 2 each show as 4,00.
        assertEquals("2 x Café — 4,00 €", ((TextView) panier.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        PanierDragSortAdapter adapter = (PanierDragSortAdapter) panier.getAdapter();
        // Moving the café row to position 1 and dismissing position 1 leaves only the tea, so the
        // discount row clicked next is the tea's.
        adapter.onItemMove(0, 1);
        adapter.onItemDismiss(1);
        until(() -> panier.findViewHolderForAdapterPosition(0) != null);
        panier.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity remise = next();
        ((EditText) remise.findViewById(R.id.edt_remise)).setText("50");
        remise.findViewById(R.id.btn_valider).performClick();
        // A 50 discount on the 2,50 tea leaves 1.25 in the stored sale; compareTo ignores the
        // scale.
        assertEquals(0, new BigDecimal("1.25").compareTo(UIFront.getById(new LMBSimpleSelectById<>(AKVente.class, vente.getKeyValue())).getMontant()));
        home.findViewById(R.id.btn_send).performClick();
        // Sending clears the current document and opens the ongoing orders, which is paused at
        // once.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        until(() -> current() == null);
        ((AKCommandesEnCoursActivity) next()).onPause();

        AKCommande commande = commandeSurTable1();
        DocHolder.getInstance().setCurrentDocument(commande);
        AKPhoneAccueilActivity.goToPage(home, 1);
        AKPhoneAccueilActivity.goToPage(home, 2);
        home.findViewById(R.id.img_addition_panier).performClick();
        // Asking for the bill on the table order shows the bill-sent message; sending then makes
        // the master log a kitchen ticket for table 1.
        until(() -> popup().endsWith(home.getString(R.string.addition_envoyee)));
        home.findViewById(R.id.btn_send).performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        until(() -> master.log().stream().anyMatch(l -> l.startsWith("BON CUISINE n°1 - table 1")) && current() == null);
        AKPhoneAccueilActivity.goToPage(home, 1);
        AKPhoneAccueilActivity.goToPage(home, 2);
        // Changing pages with an order on a table leads to the tables plan.
        PhoneTableActivity plan = (PhoneTableActivity) next();
        // Table 1, which holds the sent order, turns red; table 2 stays green.
        until(() -> couleur(plan, 1L) == plan.getColor(R.color.ak_red));
        assertEquals(plan.getColor(R.color.green_ok), couleur(plan, 2L));
        assertTrue(table(plan, 4L) == null && table(plan, 5L) == null);
        // Clicking an occupied table reloads its order and restarts home on page 2.
        table(plan, 1L).performClick();
        until(() -> current() != null);
        assertEquals(commande.getLmUuid(), current().getLmUuid());
        assertEquals(2, next().getIntent().getIntExtra(PhoneAccueilActivity.INDEX_TO_START, -1));
        // Clicking a free table starts an empty order on that table.
        table(plan, 2L).performClick();
        until(() -> current().isEmpty());
        assertEquals(2, ((AKCommande) current()).getIdTable());

        AKVente aPlacer = venteDeDeuxCafes();
        home.findViewById(R.id.img_addition_panier).performClick();
        // The placer intention puts the current sale on the chosen table: it becomes an order on
        // table 3 with the same uuid and its one line.
        PhoneTableActivity placer = open(PhoneTableActivity.class, new Intent().putExtra(PhoneTableActivity.INTENTION, TableActivity.Intention.placer));
        table(placer, 3L).performClick();
        until(placer::isFinishing);
        assertEquals(3, ((AKCommande) current()).getIdTable());
        assertEquals(aPlacer.getLmUuid(), current().getLmUuid());
        assertEquals(1, current().getLines().size());
        PhoneTableActivity plan3 = open(PhoneTableActivity.class, new Intent());
        until(() -> couleur(plan3, 3L) == plan3.getColor(R.color.ak_red));
        // Once every room is inactive, opening the plan shows the empty-tables message.
        QueryExecutor.getDatabase().execSQL("UPDATE salles SET actif = 0");
        open(PhoneTableActivity.class, new Intent());
        assertTrue(popup().endsWith(plan.getString(R.string.empty_tables)));
    }

    @Test
    public void scanSearchThenPayment() throws Exception {
        // The scanned code is article 2's barcode, so the search lists only the tea.
        Activity recherche = open(AKPhoneResearchActivity.class, new Intent().putExtra(PhoneAccueilActivity.SCANNED_CODE, "3700000000080"));
        ListView liste = (ListView) ((ViewGroup) recherche.findViewById(R.id.layout_content)).getChildAt(0);
        assertEquals(1, liste.getCount());
        shadowOf(liste).performItemClick(0);
        AKVente vente = (AKVente) current();
        AKPRecuActivity recu = open(AKPRecuActivity.class, new Intent());
        assertEquals("À payer : 2,50 €", ((TextView) recu.findViewById(R.id.txt_montant_a_payer)).getText().toString());
        ArrayList<View> options = new ArrayList<>();
        // Clicks every view showing "+" on the receipt screen before validating.
        recu.getWindow().getDecorView().findViewsWithText(options, "+", View.FIND_VIEWS_WITH_TEXT);
        options.forEach(View::performClick);
        recu.findViewById(R.id.btn_valider).performClick();
        until(() -> current() == null);
        // Validating prints two tickets for the sale and one ticket starting TICKET SANS, marks
        // the sale validated and opens the tables plan.
        assertEquals(2, master.log().stream().filter(l -> l.startsWith("TICKET - vente " + vente.getCodeBarreNumber())).count());
        assertEquals(1, master.log().stream().filter(l -> l.startsWith("TICKET SANS")).count());
        assertTrue(UIFront.getById(new LMBSimpleSelectById<>(AKVente.class, vente.getKeyValue())).isValidated());
        assertTrue(next() instanceof PhoneTableActivity);
    }

    @Test
    public void ongoingOrders() throws Exception {
        AKVente libre = venteDeDeuxCafes(), verrouillee = venteDeDeuxCafes();
        AKCommande commande = commandeSurTable1();
        for (LMDocument document : new LMDocument[]{libre, verrouillee, commande}) {
            document.saveAndSend();
            // The pauses separate the sends; the rows are later expected in the same order as the
            // sends.
            Thread.sleep(100);
        }
        // The lock is taken under another pad's uuid, so the locked sale belongs to someone else
        // once the uuid is switched back.
        TabletDeviceHolder.getInstance().setUuid("pad-terrasse-0002");
        AKActions_Bridge.lockObject(verrouillee);
        AKCommandesEnCoursActivity liste = open(AKCommandesEnCoursActivity.class, new Intent());
        TabletDeviceHolder.getInstance().setUuid("pad-salle-0001");
        liste.findViewById(R.id.txt_btn_nouvelle_commande).performClick();
        assertTrue(next() instanceof PhoneTableActivity);
        TextView nombre = liste.findViewById(R.id.txt_nb_commandes);
        until(() -> "3".equals(nombre.getText().toString()));
        ListView lignes = liste.findViewById(R.id.lst_view_commandes_en_cours);
        // populateItems creates the list's child views so rows can be clicked by index.
        shadowOf(lignes).populateItems();
        lignes.getChildAt(0).performClick();
        until(() -> libre.getLmUuid().equals(current().getLmUuid()));
        // The locked row asks for confirmation first, and the negative button still loads the
        // sale.
        lignes.getChildAt(1).performClick();
        until(() -> !popup().isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        until(() -> verrouillee.getLmUuid().equals(current().getLmUuid()));
        lignes.getChildAt(2).performClick();
        // Choosing an order on a table sets result code 2 and makes it current.
        until(() -> shadowOf(liste).getResultCode() == 2);
        assertEquals(commande.getLmUuid(), current().getLmUuid());
        // Reusing row 2's view to show row 0 must reset the client text to empty.
        assertEquals("", ((TextView) lignes.getAdapter().getView(0, lignes.getChildAt(2), lignes).findViewById(R.id.txt_client)).getText().toString());
        liste.onPause();
        liste.onResume();
        // A sale sent after resuming raises the count to 4.
        venteDeDeuxCafes().saveAndSend();
        until(() -> "4".equals(nombre.getText().toString()));
        liste.onPause();
    }
}
