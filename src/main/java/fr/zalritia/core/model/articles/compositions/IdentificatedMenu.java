/*
 * Wraps a single article that the menu identification pass found to be fully covered by a
 * document.
 */
package fr.zalritia.core.model.articles.compositions;

import fr.zalritia.core.model.articles.LMBArticle;

public class IdentificatedMenu {

    private final LMBArticle menu;

    public IdentificatedMenu(LMBArticle menu) {
        this.menu = menu;
    }

    public LMBArticle getMenu() {
        return menu;
    }
}
