package fr.zalritia.core.model.articles.compositions;

import fr.zalritia.core.model.articles.LMBArticle;

import java.math.BigDecimal;
import java.util.Map;

/** A menu whose components all stand in a document: the menu and the quantity of each component. */
public class IdentificatedMenu {

    private final LMBArticle menu;
    private final Map<Long, BigDecimal> composants;

    public IdentificatedMenu(LMBArticle menu, Map<Long, BigDecimal> composants) {
        this.menu = menu;
        this.composants = composants;
    }

    public LMBArticle getMenu() {
        return menu;
    }

    public Map<Long, BigDecimal> getComposants() {
        return composants;
    }
}
