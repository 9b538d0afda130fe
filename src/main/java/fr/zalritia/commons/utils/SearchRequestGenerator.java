/*
 * Assembles SQL text for article searches: one method joins clause parts, the other builds the
 * WHERE body from a text search and, in catalogue mode, availability and variant filters.
 */
package fr.zalritia.commons.utils;

import fr.zalritia.core.config.MappingManager;
import fr.zalritia.core.config.variable.instance.RoverCashVariableInstance;
import fr.zalritia.core.query.ColumnFilter;
import fr.zalritia.core.query.SearchEngine;
import fr.zalritia.core.query.UnlikeValuable;
import fr.zalritia.core.query.articles.StatutDispoFilter;

public class SearchRequestGenerator {

    public static String generateRequest(String select, String jointure, String where, int limit, String groupBy, String orderBy) {
        // The parts are joined exactly as given, e.g. ("SELECT * FROM a", " JOIN b", "x=1", 10,
        // null, "y") gives "SELECT * FROM a JOIN b WHERE x=1 ORDER BY y LIMIT 10".
        String query = select + jointure + " WHERE " + where;
        if (groupBy != null) {
            query += " GROUP BY " + groupBy;
        }
        if (orderBy != null) {
            query += " ORDER BY " + orderBy;
        }
        // A limit of 0 or less adds no LIMIT clause.
        if (limit > 0) {
            query += " LIMIT " + limit;
        }
        return query;
    }

    public static String generateWhereClause(String texte, boolean commeCatalogue) {
        // The text is matched against the lib, code_barre and ref_interne columns of the articles
        // table.
        SearchEngine search = new SearchEngine().addTextFilter(texte, "articles", "lib", "code_barre", "ref_interne");
        if (commeCatalogue) {
            search.addFilter(new StatutDispoFilter());
            String declinaison = MappingManager.getInstance().getVariableValue(RoverCashVariableInstance.AFFICHAGE_DECLINAISON_ARTICLE);
            // Only the two listed setting values add a statut_declinaison filter, built with "1"
            // or "2"; any other value leaves this column unfiltered.
            String exclu = declinaison.equals("rovercash_affichage_article_parent") ? "1" : declinaison.equals("rovercash_affichage_articles_enfants") ? "2" : null;
            if (exclu != null) {
                search.addFilter(new ColumnFilter("articles", "statut_declinaison", new UnlikeValuable(exclu)));
            }
        }
        return search.generateWhereClause();
    }
}
