/*
 * Restricts articles to a category and all of its descendants. createWithChildren walks the
 * category tree with a recursive SQL query from the given id and collects every id it reaches.
 * generateWhereClause then tests articles_categories membership against that list.
 */
package fr.zalritia.core.query.articles;

import fr.zalritia.core.database.QueryExecutor;
import fr.zalritia.core.model.MetaFilter.LMBCategArticle;
import fr.zalritia.core.query.QueryFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryFilter implements QueryFilter {

    private final List<String> ids = new ArrayList<>();

    public static CategoryFilter createWithChildren(LMBCategArticle categorie) {
        CategoryFilter filtre = new CategoryFilter();
        // UNION discards repeated ids, which also stops the recursion from looping on a cycle. The
        // start id is bound as a parameter and cast to an integer so it compares like the child
        // ids.
        for (HashMap<String, Object> row : QueryExecutor.rawSelect("WITH RECURSIVE c(id) AS (SELECT CAST(? AS INTEGER) UNION"
                + " SELECT id_catalogue_categorie FROM catalogue_categories JOIN c ON parent_id_catalogue_categorie = c.id) SELECT id FROM c",
                String.valueOf(categorie.getKeyValue()))) {
            filtre.ids.add(String.valueOf(row.get("id")));
        }
        return filtre;
    }

    @Override
    public String generateWhereClause() {
        // When built through createWithChildren, ids holds at least the start id, so the IN list
        // is never empty.
        return "articles_categories.id_catalogue_categorie IN (" + String.join(", ", ids) + ")";
    }
}
