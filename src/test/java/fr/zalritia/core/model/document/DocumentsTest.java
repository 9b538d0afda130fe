/*
 * Checks sale documents on a pad setup: line merging, quantities, tariffs, a line discount, the
 * amount check made through DocHolder and a JSON round trip. It then checks two catalogue
 * adapters: the category adapter, built through its non-public constructor, and the article
 * adapter's quantity badge. The test class is the amount-check listener, and each callback appends
 * a word to outcomes so the results of successive checkMontant calls can be asserted as one list.
 */
package fr.zalritia.core.model.document;

import static fr.zalritia.airkitchen.activities.phone.OrdersTablesPaymentTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.*;

import fr.zalritia.airkitchen.*;
import fr.zalritia.airkitchen.activities.phone.fragment.*;
import fr.zalritia.airkitchencore.modele.article.AKArticleCategorie;
import fr.zalritia.airkitchencore.modele.vente.AKVente;
import fr.zalritia.core.clientServeur.exchange.CSE_Actions;
import fr.zalritia.core.config.MappingManager;
import fr.zalritia.core.config.variable.instance.RoverCashVariableInstance;
import fr.zalritia.core.database.*;
import fr.zalritia.core.database.query.LMBSimpleSelectById;
import fr.zalritia.core.holder.DocHolder;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.util.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest implements DocHolder.CheckMontantListener {

    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        pad();
    }

    @After
    public void tearDown() throws Exception {
        PadTestHelper.stopStandIns();
    }

    public void onDocNull() {
        outcomes.add("null");
    }

    public void onMontantOk() {
        outcomes.add("ok");
    }

    public void onMontantKo(BigDecimal montantReel) {
        outcomes.add("ko " + montantReel);
    }

    @Test
    public void linesQuantitiesTariffsDiscountAmountCheckAndJson() throws Exception {
        DocHolder holder = DocHolder.getInstance();
        // With no current document yet, this check reports "null".
        holder.checkMontant(BigDecimal.ZERO, this);
        AKVente vente = new AKVente();
        holder.setCurrentDocument(vente);
        // The two additions of article 1 merge into one line, so three articles give two lines.
        // article(3) then reports 1, matching the single unit of article 4.
        vente.addArticle(article(1), BigDecimal.ONE);
        vente.addArticle(article(1), BigDecimal.ONE);
        vente.addArticle(article(4), BigDecimal.ONE);
        assertEquals(2, vente.getLines().size());
        assertEquals(new BigDecimal(3), vente.getNbArticles());
        assertEquals(BigDecimal.ONE, vente.getQteForEnfants(article(3)));
        // compareTo ignores scale, whereas BigDecimal.equals treats 8 and 8.00 as different.
        assertEquals(0, new BigDecimal(8).compareTo(vente.getMontant()));
        // After setTarif(2), the check against 11 reports ok. The discount of 25 brings the first
        // line to 4.50, and the same check then reports ko with the real amount 9.50, that is 11
        // minus 1.50.
        vente.setTarif(2);
        holder.checkMontant(new BigDecimal(11), this);
        LMBDocLineStandard cafes = (LMBDocLineStandard) vente.getLines().get(0);
        cafes.setRemise(new BigDecimal(25));
        assertEquals(new BigDecimal("4.50"), cafes.getMontantTTC());
        holder.checkMontant(new BigDecimal(11), this);
        assertEquals(List.of("null", "ok", "ko 9.50"), outcomes);
        // Article 1 added after the discount forms a third line instead of merging into the
        // discounted one.
        vente.addArticle(article(1), BigDecimal.ONE);
        assertEquals(3, vente.getLines().size());

        // The saved sale is round-tripped through JSON text, toJava and the map constructor. The
        // copy must serialise to the same string and recompute the same amount.
        vente.doSaveOrUpdate(false);
        AKVente copie = new AKVente((Map<String, Object>) CSE_Actions.toJava(new JSONObject(vente.toJSON().toString())));
        assertEquals(vente.toJSON().toString(), copie.toJSON().toString());
        assertEquals(0, vente.getMontant().compareTo(copie.computeMontant()));
    }

    @Test
    public void catalogueBadgeAndCategorySelection() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // The constructor is not public, so reflection makes it accessible.
        Constructor<CategoriesPadAdapter> constructor = CategoriesPadAdapter.class.getDeclaredConstructor(Activity.class, List.class, CategoriesPadAdapter.OnSelectCategorieListener.class);
        constructor.setAccessible(true);
        AKArticleCategorie boissons = UIFront.getById(new LMBSimpleSelectById<>(AKArticleCategorie.class, 1));
        List<AKArticleCategorie> choisies = new ArrayList<>();
        // Each selection is appended to choisies. The first click reports boissons and turns the
        // rebound row green; the second click on the same row reports null.
        CategoriesPadAdapter categories = constructor.newInstance(activity, List.of(boissons), (CategoriesPadAdapter.OnSelectCategorieListener) choisies::add);
        View vue = categories.getView(0, null, parent);
        vue.performClick();
        assertEquals(activity.getColor(R.color.green_ok), ((ColorDrawable) categories.getView(0, vue, parent).getBackground()).getColor());
        vue.performClick();
        assertEquals(Arrays.asList(boissons, null), choisies);

        // A sale holding 2 units of article 4 makes the badge on article 3's row show 2, while the
        // badge stays hidden on article 1's row. The loop repeats this with images off and then
        // on.
        AKVente vente = new AKVente();
        vente.addArticle(article(4), new BigDecimal(2));
        DocHolder.getInstance().setCurrentDocument(vente);
        for (boolean photo : new boolean[]{false, true}) {
            MappingManager.getInstance().setVariableValue(RoverCashVariableInstance.PAD_CATALOGUE_IMAGE_ACTIVATED, photo);
            PadCatalogueAdapter adapter = new PadCatalogueAdapter(activity, null);
            adapter.setArticles(new ArrayList<>(List.of(article(3).getDatas(), article(1).getDatas())));
            PadCatalogueAdapter.ArticleHolder holder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(holder, 0);
            assertEquals("2", ((TextView) holder.itemView.findViewById(R.id.txt_nb_articles)).getText().toString());
            assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.group_nb_articles).getVisibility());
            adapter.bindViewHolder(holder, 1);
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.group_nb_articles).getVisibility());
            // With images on, the default image is shown. Row 1 is then rebound after all
            // categories are deleted, and the test only requires that this does not throw.
            if (photo) {
                assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.img_defaut_article).getVisibility());
                QueryExecutor.getDatabase().execSQL("DELETE FROM catalogue_categories");
                adapter.bindViewHolder(holder, 1);
            }
        }
    }
}
