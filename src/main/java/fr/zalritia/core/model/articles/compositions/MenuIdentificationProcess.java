/*
 * Finds which menus a document's lines fully cover and reports them to a listener. execute first
 * sums line quantities per article. It then loads every menu's composition from
 * articles_compositions and keeps each menu whose component quantities are all met by the
 * document. For each kept menu it loads the menu article and passes the list to the listener
 * before returning.
 */
package fr.zalritia.core.model.articles.compositions;

import fr.zalritia.core.database.QueryExecutor;
import fr.zalritia.core.database.UIFront;
import fr.zalritia.core.database.query.LMBSimpleSelectById;
import fr.zalritia.core.model.articles.LMBArticle;
import fr.zalritia.core.model.document.LMBDocLine;
import fr.zalritia.core.model.document.LMBDocLineStandard;
import fr.zalritia.core.model.document.LMDocument;
import fr.zalritia.core.utils.GetterUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MenuIdentificationProcess {

    public interface MenuIdentificationListener {
        void identifiedMenus(List<IdentificatedMenu> result);
    }

    private final LMDocument document;
    private final MenuIdentificationListener listener;

    public MenuIdentificationProcess(LMDocument document, MenuIdentificationListener listener) {
        this.document = document;
        this.listener = listener;
    }

    public void execute() {
        // Quantities are summed per article id, so lines of 1 and 2 of the same article count as
        // 3. Each line is cast to LMBDocLineStandard, so any other line type throws.
        Map<Long, BigDecimal> qtes = new HashMap<>();
        for (LMBDocLine line : document.getLines()) {
            LMBDocLineStandard std = (LMBDocLineStandard) line;
            qtes.merge(std.getIdArticle(), std.getQte(), BigDecimal::add);
        }
        // LinkedHashMap keeps the query's order, so both the menus and the result follow ascending
        // menu id.
        Map<Long, Map<Long, BigDecimal>> menus = new LinkedHashMap<>();
        for (HashMap<String, Object> row : QueryExecutor.rawSelect("SELECT id_article_menu, id_article_composant, qte FROM articles_compositions ORDER BY id_article_menu")) {
            menus.computeIfAbsent(GetterUtil.getLong(row.get("id_article_menu")), k -> new LinkedHashMap<>())
                    .put(GetterUtil.getLong(row.get("id_article_composant")), GetterUtil.getBigDecimal(row.get("qte")));
        }
        List<IdentificatedMenu> result = new ArrayList<>();
        for (Map.Entry<Long, Map<Long, BigDecimal>> menu : menus.entrySet()) {
            boolean complet = true;
            for (Map.Entry<Long, BigDecimal> composant : menu.getValue().entrySet()) {
                // A component absent from the document counts as zero. For example, a menu needing
                // 2 when the document holds 1 is incomplete. Totals are never reduced once a menu
                // matches, so the same lines can satisfy several menus.
                complet &= qtes.getOrDefault(composant.getKey(), BigDecimal.ZERO).compareTo(composant.getValue()) >= 0;
            }
            if (complet) {
                result.add(new IdentificatedMenu(UIFront.getById(new LMBSimpleSelectById<>(LMBArticle.class, menu.getKey()))));
            }
        }
        // The listener is called even when no menu matched, with an empty list.
        listener.identifiedMenus(result);
    }
}
