/*
 * Runs catalogue and search SQL against a fresh lite-profile database holding a few categories,
 * articles, favourites and clients, then compares the ids returned. ids() turns the result rows
 * into a printed list of article ids, or client ids when the row has no article id, in row order.
 * catalogue() stores one variant setting and then builds three queries: available articles
 * overall, one category together with its sub-categories, and favourites in their stored order. It
 * concatenates the three lists so one assertion covers them all.
 */
package fr.zalritia.core.database;

import static fr.zalritia.airkitchen.activities.phone.fragment.AKPadFragmentCatalogue.lightSelect;
import static fr.zalritia.core.config.variable.instance.RoverCashVariableInstance.AFFICHAGE_DECLINAISON_ARTICLE;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import fr.zalritia.airkitchencore.modele.article.AKArticleCategorie;
import fr.zalritia.commons.utils.SearchRequestGenerator;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.config.MappingManager;
import fr.zalritia.core.database.query.LMBSimpleSelectById;
import fr.zalritia.core.model.MetaFilter.LMBCategArticle;
import fr.zalritia.core.model.clients.ClientSearchUtils;
import fr.zalritia.core.profile.ProfileHolder;
import fr.zalritia.core.profile.RoverCashProfile;
import fr.zalritia.core.query.*;
import fr.zalritia.core.query.articles.*;

import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataQueriesTest {

    /**
     * The base query used by the text search cases.
     */
    static String SELECT = "SELECT articles.* FROM articles ";
    static final String PARENT = "rovercash_affichage_article_parent", ENFANTS = "rovercash_affichage_articles_enfants";

    @Before
    public void fill() {
        // Each test opens a new profile and database before the inserts. Categories 1, 2 and 3
        // form a chain and category 4 is inactive. Articles 3 and 4 carry statut_declinaison 2 and
        // 1, the values the variant filters exclude, and article 6 has statut_dispo 0.
        Context context = CommonsCore.getContext();
        RoverCashProfile profile = RoverCashProfile.createNewProfile(RoverCashProfile.ProfileTypes.LITE_PROFILE);
        ProfileHolder.getInstance().setProfileActive(context, profile, LMBDatabase.open(context, profile));
        for (String sql : new String[]{
                "catalogue_categories (id_catalogue_categorie, lib, parent_id_catalogue_categorie, actif) VALUES (1, 'Boissons', 0, 'true'), (2, 'Softs', 1, 'true'), (3, 'Sodas', 2, 'true'), (4, 'Plats', 0, 'false')",
                "articles (id_article, lib, statut_declinaison, statut_dispo, code_barre) VALUES (1, 'Cola', 0, 1, ''), (2, 'eau', 0, 1, ''), (3, 'Jus', 2, 1, ''), (4, 'Jus orange', 1, 1, ''), (5, 'Pizza', 0, 1, '3017'), (6, 'Bière', 0, 0, '')",
                "articles_categories VALUES (1, 3, 1), (2, 2, 1), (3, 1, 1), (4, 1, 1), (5, 4, 1), (5, 1, 0), (6, 1, 1)",
                "articles_favoris VALUES (5, '10'), (1, '2'), (4, '1'), (3, '3')",
                "clients (id_client, nom, prenom, ville) VALUES (1, 'Dupont', 'Marie', 'Lyon'), (2, 'Martin', 'Paul', 'Nantes'), (3, 'Durand', 'Louis', 'Lyon')"}) {
            QueryExecutor.getDatabase().execSQL("INSERT INTO " + sql);
        }
    }

    /**
     * A row with neither id column adds null to the list.
     */
    private static String ids(String query) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> row : QueryExecutor.rawSelect(query)) {
            ids.add(row.containsKey("id_article") ? row.get("id_article") : row.get("id_client"));
        }
        return ids.toString();
    }

    /**
     * PARENT hides rows with statut_declinaison 1, ENFANTS hides rows with 2, and any other value
     * adds no filter. matches() uses the constant as a regex; it contains no special characters,
     * so this amounts to an exact match.
     */
    private static SearchEngine variantes(SearchEngine search, String statut_declinaison_affiche) {
        if (statut_declinaison_affiche.matches(PARENT)) {
            search.addFilter(new ColumnFilter("articles", "statut_declinaison", new UnlikeValuable("1")));
        } else if (statut_declinaison_affiche.matches(ENFANTS)) {
            search.addFilter(new ColumnFilter("articles", "statut_declinaison", new UnlikeValuable("2")));
        }
        return search;
    }

    private static String catalogue(String valeur, long idCategToSearch) {
        MappingManager.getInstance().setVariableValue(AFFICHAGE_DECLINAISON_ARTICLE, valeur);
        // The value is read back through MappingManager, so the queries use what was actually
        // stored. exclu is 1 for PARENT and 2 for anything else, so a setting such as "autre"
        // still drops statut 2 from the category and favourites queries.
        String statut = MappingManager.getInstance().getVariableValue(AFFICHAGE_DECLINAISON_ARTICLE), exclu = statut.matches(PARENT) ? "1" : "2";
        SearchEngine search = variantes(new SearchEngine(), statut);
        search.addFilter(new ColumnFilter("articles", "statut_dispo", new AlikeValuable("1")));
        String globale = ids(lightSelect + " WHERE " + search.generateWhereClause() + " GROUP BY articles.id_article" + " limit " + 200);
        search = new SearchEngine();
        search.addFilter(CategoryFilter.createWithChildren((LMBCategArticle) UIFront.getById(new LMBSimpleSelectById(AKArticleCategorie.class, idCategToSearch))));
        variantes(search, statut).addFilter(new StatutDispoFilter());
        String categorie = ids(lightSelect + " WHERE " + search.generateWhereClause() + " AND articles.statut_declinaison != " + exclu
                + " GROUP BY articles.id_article" + " ORDER BY articles.lib COLLATE NOCASE ASC" + " limit " + 200);
        // Casting ordre to an integer sorts '10' after '2'. With ordre values 4→1, 1→2, 3→3 and
        // 5→10, PARENT gives [1, 3, 5] and ENFANTS, which drops article 3, gives [4, 1, 5].
        return globale + categorie + ids("SELECT a.* FROM articles a JOIN articles_favoris a_f ON a.id_article = a_f.id_article" + " AND a.statut_declinaison != " + exclu
                + " GROUP BY a.id_article ORDER BY CAST(a_f.ordre AS INTEGER)" + " limit " + 200);
    }

    @Test
    public void catalogueFollowsTheVariantSettingTheSubCategoriesAndTheFavouritesOrder() {
        // For category 1 with PARENT, article 4 is excluded and article 6 is unavailable. Sorting
        // with COLLATE NOCASE places 'eau' between 'Cola' and 'Jus', which gives [1, 2, 3].
        assertEquals("[1, 2, 3][1, 2, 3][1, 3, 5]", catalogue(PARENT, 1));
        assertEquals("[1, 2, 4][1, 2, 4][4, 1, 5]", catalogue(ENFANTS, 1));
        // Category 2 with its child 3 holds only articles 2 and 1, so the category list is [1, 2].
        assertEquals("[1, 2, 3, 4][1, 2][4, 1, 5]", catalogue("autre", 2));
    }

    @Test
    public void textSearchAndClientClauseMatchEachWord() {
        // Each case pairs a search string with the expected ids in row order. The cases cover
        // letter case, barcode digits, empty input, an apostrophe and two words.
        String[][] cas = {{"JU", "[3]"}, {"301", "[5]"}, {"", "[1, 2, 3, 5]"}, {"l'eau", "[]"}, {"ORANGE jus", "[]"}};
        for (String[] c : cas) {
            assertEquals(c[1], ids(SearchRequestGenerator.generateRequest(SELECT, "", SearchRequestGenerator.generateWhereClause(c[0], true), -1, null, null)));
        }
        // Each word must match the client. For example, "lyon" keeps clients 1 and 3, and adding
        // "LOUIS" narrows the result to 3.
        cas = new String[][]{{"dup", "[1]"}, {"paul", "[2]"}, {"lyon", "[1, 3]"}, {"lyon LOUIS", "[3]"}, {"", "[1, 2, 3]"}};
        for (String[] c : cas) {
            assertEquals(c[1], ids("SELECT * FROM clients WHERE " + ClientSearchUtils.getClientSearchFilter(c[0], ClientSearchUtils.DisponibilityParam.ALL).generateWhereClause()));
        }
    }
}
