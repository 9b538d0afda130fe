package fr.zalritia.core.model.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchen.activities.phone.fragment.PadCatalogueAdapter;
import fr.zalritia.airkitchen.tablet.catalogue.adapter.CatalogueListeAdapter;
import fr.zalritia.airkitchencore.AKDocHolder;
import fr.zalritia.airkitchencore.modele.article.AKArticle;
import fr.zalritia.airkitchencore.modele.vente.AKVente;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.clientServeur.exchange.CSE_Actions;
import fr.zalritia.core.config.MappingManager;
import fr.zalritia.core.config.variable.instance.RoverCashVariableInstance;
import fr.zalritia.core.database.LMBDatabase;
import fr.zalritia.core.database.QueryExecutor;
import fr.zalritia.core.database.UIFront;
import fr.zalritia.core.database.query.LMBSimpleSelectById;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.model.articles.LMBArticle;
import fr.zalritia.core.profile.ProfileHolder;
import fr.zalritia.core.profile.RoverCashProfile;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Lines, quantities, tariffs, discounts, the amount check and the JSON form of documents; the
 * catalogue grid's badge from the current document.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Before
    public void fill() {
        RoverCashProfile profile = RoverCashProfile.createNewProfile(RoverCashProfile.ProfileTypes.LITE_PROFILE);
        ProfileHolder.getInstance().setProfileActive(CommonsCore.getContext(), profile, LMBDatabase.open(CommonsCore.getContext(), profile));
        for (String sql : new String[]{
                "catalogue_categories (id_catalogue_categorie, lib, actif, couleur) VALUES (1, 'Boissons', 'true', '#388E3C')",
                "articles (id_article, lib, id_catalogue_categorie, statut_declinaison, id_article_parent) VALUES (1, 'Jus', 1, 2, 0), (2, 'Jus orange', 1, 1, 1), (3, 'Café', 1, 0, 0)",
                "tarifs VALUES (1, 'Salle', 1), (2, 'Terrasse', 0)",
                "articles_tarifs VALUES (2, 1, 4), (2, 2, 5), (3, 1, 1.5), (3, 2, 2)"}) {
            QueryExecutor.getDatabase().execSQL("INSERT INTO " + sql);
        }
    }

    private static LMBArticle article(long id) {
        return UIFront.getById(new LMBSimpleSelectById<>(AKArticle.class, id));
    }

    @Test
    public void linesQuantitiesTariffsDiscountAndJson() throws Exception {
        AKVente vente = new AKVente();
        vente.addArticle(article(3), BigDecimal.ONE);
        vente.addArticle(article(3), BigDecimal.ONE);
        vente.addArticle(article(2), BigDecimal.ONE);
        assertEquals(2, vente.getLines().size());
        assertEquals(new BigDecimal(3), vente.getNbArticles());
        assertEquals(BigDecimal.ONE, vente.getQteForEnfants(article(1)));
        assertEquals(0, new BigDecimal("7").compareTo(vente.getMontant()));

        vente.setTarif(2);
        assertEquals(0, new BigDecimal("9").compareTo(vente.getMontant()));
        LMBDocLineStandard cafes = (LMBDocLineStandard) vente.getLines().get(0);
        cafes.setRemise(new BigDecimal(25));
        assertEquals(new BigDecimal("3.00"), cafes.getMontantTTC());
        vente.addArticle(article(3), BigDecimal.ONE);
        assertEquals(3, vente.getLines().size());

        vente.doSaveOrUpdate(false);
        AKVente copie = new AKVente((Map<String, Object>) CSE_Actions.toJava(new JSONObject(vente.toJSON().toString())));
        assertEquals(vente.getLmUuid(), copie.getLmUuid());
        assertEquals(3, copie.getLines().size());
        assertEquals(0, vente.getMontant().compareTo(copie.computeMontant()));
        assertEquals(2, copie.getIdTarif());
    }

    @Test
    public void amountCheckReportsItsThreeOutcomes() {
        DocHolder.setCurrentHolder(new AKDocHolder());
        List<String> outcomes = new ArrayList<>();
        DocHolder.CheckMontantListener listener = new DocHolder.CheckMontantListener() {
            public void onDocNull() { outcomes.add("null"); }
            public void onMontantOk() { outcomes.add("ok"); }
            public void onMontantKo(BigDecimal montantReel) { outcomes.add("ko " + montantReel); }
        };
        DocHolder.getInstance().checkMontant(BigDecimal.ZERO, listener);
        DocHolder.getInstance().requestNewDocument(new AKVente());
        DocHolder.getInstance().getCurrentDoc().addArticle(article(3), BigDecimal.ONE);
        DocHolder.getInstance().checkMontant(DocHolder.getInstance().getMontant(), listener);
        ((LMBDocLineStandard) DocHolder.getInstance().getCurrentDoc().getLines().get(0)).setRemise(new BigDecimal(100));
        DocHolder.getInstance().checkMontant(DocHolder.getInstance().getMontant(), listener);
        assertEquals(List.of("null", "ok", "ko 0.00"), outcomes);
        assertEquals(0, DocHolder.getInstance().getMontant().signum());
    }

    @Test
    public void catalogueGridShowsTheDocumentsQuantityInBothPhotoModes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DocHolder.setCurrentHolder(new AKDocHolder());
        AKVente vente = new AKVente();
        vente.addArticle(article(2), new BigDecimal(2));
        DocHolder.getInstance().setCurrentDocument(vente);
        List<AKArticle> clicked = new ArrayList<>();
        for (boolean photo : new boolean[]{false, true}) {
            MappingManager.getInstance().setVariableValue(RoverCashVariableInstance.PAD_CATALOGUE_IMAGE_ACTIVATED, photo);
            PadCatalogueAdapter adapter = new PadCatalogueAdapter(activity, new CatalogueListeAdapter.OnArticleSelectedListener() {
                public void onClick(AKArticle article) { clicked.add(article); }
                public void onLongClick(long idArticle) { }
                public void onAddArticle(AKArticle article) { }
            });
            adapter.setArticles(new ArrayList<>(List.of(article(1).getDatas(), article(3).getDatas())));
            FrameLayout parent = new FrameLayout(activity);
            PadCatalogueAdapter.ArticleHolder parentHolder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(parentHolder, 0);
            assertEquals("2", ((TextView) parentHolder.itemView.findViewById(R.id.txt_nb_articles)).getText().toString());
            assertEquals(View.VISIBLE, parentHolder.itemView.findViewById(R.id.group_nb_articles).getVisibility());
            PadCatalogueAdapter.ArticleHolder cafeHolder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(cafeHolder, 1);
            assertEquals(View.GONE, cafeHolder.itemView.findViewById(R.id.group_nb_articles).getVisibility());
            if (photo) {
                assertEquals(View.VISIBLE, cafeHolder.itemView.findViewById(R.id.img_defaut_article).getVisibility());
            }
            cafeHolder.itemView.performClick();
        }
        assertEquals(2, clicked.size());
        assertEquals(3, clicked.get(1).getKeyValue());
        DocHolder.getInstance().clearCurrentDoc();
        assertNull(DocHolder.getInstance().getCurrentDoc());
    }
}
