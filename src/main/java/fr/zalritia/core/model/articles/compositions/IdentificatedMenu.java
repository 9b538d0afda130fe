package fr.zalritia.core.model.articles.compositions;

import fr.zalritia.core.model.articles.LMBArticle;

/** A menu whose components all stand in a document. */
public class IdentificatedMenu {

    private final LMBArticle menu;

    public IdentificatedMenu(LMBArticle menu) {
        this.menu = menu;
    }

    public LMBArticle getMenu() {
        return menu;
    }
}
