/*
 * Article row from the "articles" table, with lookups for its category, first photo and price
 * under a given tarif. Each lookup runs a fresh query on the current database, using the article's
 * key or category id.
 */
package fr.zalritia.core.model.articles;

import fr.zalritia.core.database.QueryExecutor;
import fr.zalritia.core.database.UIFront;
import fr.zalritia.core.database.query.LMBSimpleSelect;
import fr.zalritia.core.database.query.LMBSimpleSelectById;
import fr.zalritia.core.model.LMBMetaModel;
import fr.zalritia.core.model.MetaFilter.LMBCategArticle;
import fr.zalritia.core.utils.GetterUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class LMBArticle extends LMBMetaModel {

    @Override
    public String getTableName() {
        return "articles";
    }

    @Override
    public String getKeyName() {
        return "id_article";
    }

    public String getLibelle() {
        return getDataAsString("lib");
    }

    public LMBCategArticle getCateg() {
        return UIFront.getById(new LMBSimpleSelectById<>(LMBCategArticle.class, getDataAsLong("id_catalogue_categorie")));
    }

    public LMBArticlePhoto getPhoto() {
        // LIMIT 1 with no ORDER BY, so when several photos exist the one returned is not fixed.
        List<LMBArticlePhoto> photos = UIFront.getListOf(new LMBSimpleSelect<>(LMBArticlePhoto.class, "id_article = ?", null, "1", String.valueOf(getKeyValue())));
        return photos.isEmpty() ? null : photos.get(0);
    }

    /**
     * Looks up the price for the requested tarif, or for a default tarif when none exists. The
     * ORDER BY puts an exact match first. For example, with prices under default tarif 2 and tarif
     * 5, asking for 5 gives the tarif 5 price, asking for 7 falls back to the tarif 2 price, and
     * no row gives ZERO.
     */
    public BigDecimal getPrixTTC(long idTarif) {
        String tarif = String.valueOf(idTarif);
        List<HashMap<String, Object>> prix = QueryExecutor.rawSelect("SELECT pu_ttc FROM articles_tarifs WHERE id_article = ?"
                + " AND (id_tarif = ? OR id_tarif IN (SELECT id_tarif FROM tarifs WHERE defaut = 1)) ORDER BY id_tarif = ? DESC LIMIT 1",
                String.valueOf(getKeyValue()), tarif, tarif);
        return prix.isEmpty() ? BigDecimal.ZERO : GetterUtil.getBigDecimal(prix.get(0).get("pu_ttc"));
    }

    public long getIdArticleParent() {
        return getDataAsLong("id_article_parent");
    }

    public BigDecimal getStock() {
        // A missing or NULL stock gives null and not zero.
        return getData("stock") == null ? null : getDataAsBigDecimal("stock");
    }
}
