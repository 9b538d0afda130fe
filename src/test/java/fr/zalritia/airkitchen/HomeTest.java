package fr.zalritia.airkitchen;

import static fr.zalritia.airkitchen.PadTestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import fr.zalritia.airkitchencore.*;
import fr.zalritia.airkitchencore.modele.vente.AKVente;
import fr.zalritia.core.database.*;
import fr.zalritia.core.database.query.LMBSimpleSelectById;
import fr.zalritia.core.holder.*;
import fr.zalritia.core.model.LMBVendeur;
import fr.zalritia.core.model.clients.LMBClient;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Set by login and replaced each time open builds the screen again at a chosen page.
     */
    private AKPhoneAccueilActivity home;

    @Before
    public void login() throws Exception {
        startStandIns();
        // Clicking item 1 of the login list logs a seller in, and the next started activity is the
        // home screen.
        shadowOf((ListView) synchronise().findViewById(android.R.id.list)).performItemClick(1);
        home = (AKPhoneAccueilActivity) next();
    }

    @After
    public void stop() throws Exception {
        stopStandIns();
    }

    private void open(int page) {
        // The index_to_start extra selects the first ViewPager page of a freshly built activity.
        home = Robolectric.buildActivity(AKPhoneAccueilActivity.class, new Intent().putExtra("index_to_start", page)).setup().get();
    }

    private <T extends View> T view(int id) {
        return home.findViewById(id);
    }

    private String text(int id) {
        return label(view(id));
    }

    private int page() {
        return ((ViewPager) view(R.id.view_pager_accueil)).getCurrentItem();
    }

    /**
     * Returns "-" for views that are not TextViews, so row lists keep one entry per position.
     */
    private static String label(View row) {
        return row instanceof TextView ? ((TextView) row).getText().toString() : "-";
    }

    private static List<String> rows(AdapterView<?> list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is a fresh view from the adapter, so the labels reflect the data rather
            // than what happens to be on screen.
            labels.add(label(list.getAdapter().getView(i, null, list)));
        }
        return labels;
    }

    private static void tap(AdapterView<?> list, int position) {
        // Clicks a freshly built row, then idles the main looper so the posted click handling runs
        // before the caller asserts.
        list.getAdapter().getView(position, null, list).performClick();
        ShadowLooper.idleMainLooper();
    }

    private View article(int position) {
        RecyclerView grid = view(R.id.grid_articles_catalogue);
        // Creates and binds a holder by hand instead of reading laid-out children, which works
        // even when the RecyclerView was never laid out.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(position));
        grid.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private String libs() {
        String libs = "";
        for (int i = 0; i < this.<RecyclerView>view(R.id.grid_articles_catalogue).getAdapter().getItemCount(); i++) {
            // Each label is followed by ", ", so three articles give "A, B, C, " with a trailing
            // separator.
            libs += label(article(i).findViewById(R.id.txt_article_pad)) + ", ";
        }
        return libs;
    }

    private View options(String label) {
        // Opens the options panel on every call; the result is null when no line has that label,
        // which the tests use to check that an option is hidden.
        view(R.id.img_header_options).performClick();
        ViewGroup options = view(R.id.layout_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (label(options.getChildAt(i).findViewById(R.id.txt_option_line)).equals(label)) {
                return options.getChildAt(i);
            }
        }
        return null;
    }

    private void answer(String label, String text) {
        options(label).performClick();
        // Fills the text field of the most recent dialog, confirms it, then idles so the answer is
        // applied.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void headerCoversBackPressInfosAndHiddenButtons() {
        assertEquals("01 couvert Table", text(R.id.txt_nb_couverts) + " " + text(R.id.txt_label_nb_couverts) + " " + text(R.id.txt_client));
        assertEquals(View.GONE, view(R.id.btnRfid).getVisibility());
        assertEquals(View.GONE, view(R.id.button_pit_solde).getVisibility());

        view(R.id.layout_nb_couverts).performClick();
        PopupMenu covers = ShadowPopupMenu.getLatestPopupMenu();
        // Picking menu item 2, the third one, sets three covers, which the header shows
        // zero-padded as "03".
        shadowOf(covers).getOnMenuItemClickListener().onMenuItemClick(covers.getMenu().getItem(2));
        assertEquals("3 03 couverts", ((AKVente) DocHolder.getInstance().getCurrentDoc()).getNbCouvert() + " " + text(R.id.txt_nb_couverts) + " " + text(R.id.txt_label_nb_couverts));

        view(R.id.btn_menu).performClick();
        // Back first closes the open drawer; from page 1 it returns to page 2, and from page 2 it
        // finishes the activity.
        home.onBackPressed();
        assertFalse(home.isMainDrawerOpen());
        AKPhoneAccueilActivity.goToPage(home, 1);
        home.onBackPressed();
        assertEquals(2, page());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        view(R.id.img_service_state).performClick();
        assertTrue(popup().startsWith("Infos du pad"));

        open(1);
        assertEquals(1, page());
    }

    @Test
    public void catalogueBrowsingSearchAddingAnArticleAndOptions() {
        open(1);
        GridView categs = view(R.id.grid_categories_catalogue);
        String tous = libs();
        // split drops the trailing empty piece that libs leaves, so the length counts the 11
        // articles.
        assertEquals("[Favoris, Entrées, Plats, Desserts, Boissons, Menus] 11", rows(categs) + " " + tous.split(", ").length);
        tap(categs, 0);
        assertEquals("Burger maison, Café, Menu midi, ", libs());
        // Tapping the selected category again clears the filter and shows the full article list.
        tap(categs, 0);
        assertEquals(tous, libs());
        // Category 4 has subcategories, so the grid switches to them and a breadcrumb whose child
        // 2 holds the category name appears.
        tap(categs, 4);
        ViewGroup crumbs = view(R.id.chemin_categ_container);
        assertEquals("[Boissons chaudes, Boissons fraîches] Café, Eau minérale, Jus de fruits, Thé, Boissons", rows(categs) + " " + libs() + label(crumbs.getChildAt(2)));
        // The first breadcrumb returns to the root: the breadcrumb bar is hidden and the six top
        // categories are back.
        crumbs.getChildAt(0).performClick();
        assertEquals(View.GONE, view(R.id.scroll_ariane_container).getVisibility());
        assertEquals(6, categs.getCount());

        EditText search = view(R.id.edt_search_catalogue);
        search.setText("bu");
        assertEquals("Burger maison, ", libs());
        search.setText("");
        assertEquals(tous, libs());

        article(3).performClick();
        // A second click on the same article raises the quantity of one line to 2 rather than
        // adding a line; the badge is the view right after the basket image.
        article(3).performClick();
        ViewGroup badge = (ViewGroup) view(R.id.img_background_add_panier).getParent();
        assertEquals("2", label(badge.getChildAt(badge.indexOfChild(view(R.id.img_background_add_panier)) + 1)));
        assertEquals(2.0, QueryExecutor.rawSelect("SELECT qte FROM documents_lignes").get(0).get("qte"));

        AKPhoneAccueilActivity.goToPage(home, 2);
        AKVente vente = (AKVente) DocHolder.getInstance().getCurrentDoc();
        answer("Nom du client", "Famille Roux");
        answer("Ajouter une ligne d'information", "Sans sel");
        assertEquals("Famille Roux Sans sel", vente.getNomClient() + " " + vente.getLines().get(1).getDataAsString("lib"));
        options("Masquer les prix").performClick();
        assertTrue(AKVariablesInstances.HIDE_TARIFS_PANIER.get());
        Spinner tarifs = options("Tarif").findViewById(R.id.spinner_option_line);
        // Selecting spinner position 1 switches the sale to tarif id 2 and reprices it to 25.00.
        tarifs.getOnItemSelectedListener().onItemSelected(tarifs, null, 1, 1);
        assertEquals("2 25.00", vente.getIdTarif() + " " + vente.getMontant().setScale(2));

        LMBClient client = new LMBClient();
        client.setKeyValue(7);
        vente.setClient(client);
        // Once the sale has a client, the select option disappears and the remove option clears
        // it.
        assertNull(options("Sélectionner un client"));
        options("Retirer le client").performClick();
        assertNull(vente.getClient());
    }

    @Test
    public void clientDirectoryAsksTheMaster() {
        open(0);
        ListView clients = view(R.id.lst_clients);
        ((EditText) view(R.id.edt_search_client)).setText("zzz");
        until(() -> view(R.id.txt_no_result).getVisibility() == View.VISIBLE);
        ((EditText) view(R.id.edt_search_client)).setText("dup");
        until(() -> clients.getVisibility() == View.VISIBLE);
        tap(clients, 0);
        // Choosing a client makes it the current one and moves to page 2.
        assertEquals("Dupont Henri 2", DocHolder.getInstance().getCurrentClient().getNameToDisplayRC(home, false) + " " + page());
    }

    @Test
    public void drawerEntriesFollowTheVendeursRights() {
        // The seller who logged in has no Configuration entry; seller id 1 gets one after the
        // screen is rebuilt.
        assertFalse(rows(view(R.id.menu_view)).contains("Configuration"));
        VendeurHolder.getInstance().setCurrent(UIFront.getById(new LMBSimpleSelectById<>(LMBVendeur.class, 1)));
        open(2);
        ListView menu = view(R.id.menu_view);
        assertTrue(rows(menu).contains("Configuration"));
        // Drawer entry 2 leads to page 1, and entry 8 logs out once its confirmation dialog is
        // accepted.
        tap(menu, 2);
        assertEquals(1, page());
        tap(menu, 8);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(VendeurHolder.getInstance().isLogged());
    }
}
