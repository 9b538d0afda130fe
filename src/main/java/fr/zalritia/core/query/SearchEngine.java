/*
 * Composite filter that joins its child filters with AND by default, each wrapped in parentheses.
 * addTextFilter splits text on whitespace and adds one OR group of LIKE tests over the given
 * columns for each word. As a result, every word must match at least one column.
 */
package fr.zalritia.core.query;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchEngine implements QueryFilter {

    private final List<QueryFilter> filtres = new ArrayList<>();
    private final String operateur;

    public SearchEngine() {
        this(" AND ");
    }

    private SearchEngine(String operateur) {
        this.operateur = operateur;
    }

    public SearchEngine addFilter(QueryFilter filtre) {
        filtres.add(filtre);
        return this;
    }

    public SearchEngine addTextFilter(String texte, String table, String... colonnes) {
        // Whitespace-only text yields no words, so no filter is added.
        for (String mot : StringUtils.split(texte)) {
            SearchEngine ou = new SearchEngine(" OR ");
            for (String colonne : colonnes) {
                ou.addFilter(new ColumnFilter(table, colonne, new AlikeValuable("%" + mot + "%")));
            }
            addFilter(ou);
        }
        return this;
    }

    @Override
    public String generateWhereClause() {
        if (filtres.isEmpty()) {
            // An empty filter renders 1, which SQLite treats as true, so it matches every row.
            return "1";
        }
        List<String> clauses = new ArrayList<>();
        for (QueryFilter filtre : filtres) {
            clauses.add("(" + filtre.generateWhereClause() + ")");
        }
        // For example, the text "a b" over nom and prenom gives ((clients.nom LIKE '%a%') OR
        // (clients.prenom LIKE '%a%')) AND the same group for b.
        return String.join(operateur, clauses);
    }
}
