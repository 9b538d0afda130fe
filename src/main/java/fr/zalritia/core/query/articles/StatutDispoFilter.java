/*
 * Keeps articles whose statut_dispo matches 1, using a LIKE test without wildcards.
 */
package fr.zalritia.core.query.articles;

import fr.zalritia.core.query.AlikeValuable;
import fr.zalritia.core.query.ColumnFilter;

public class StatutDispoFilter extends ColumnFilter {

    public StatutDispoFilter() {
        super("articles", "statut_dispo", new AlikeValuable("1"));
    }
}
