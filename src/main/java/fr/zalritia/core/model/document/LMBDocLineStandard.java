/*
 * A document line held as a data map. It is either an article line with quantity, unit price and
 * percentage discount, or an info line carrying only a label. The article constructor copies the
 * label and the price for the given tariff at creation time. getMontantTTC derives the line total
 * from those stored values.
 */
package fr.zalritia.core.model.document;

import fr.zalritia.core.database.UIFront;
import fr.zalritia.core.database.query.LMBSimpleSelectById;
import fr.zalritia.core.model.articles.LMBArticle;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

public class LMBDocLineStandard extends LMBDocLine {

    public static final String TYPE_INFO = "info";

    public LMBDocLineStandard(Map<String, Object> datas) {
        setDatas(datas);
    }

    public LMBDocLineStandard(LMBArticle article, BigDecimal qte, long idTarif) {
        setData("type_ligne", "article");
        setData("id_article", article.getKeyValue());
        setData("lib", article.getLibelle());
        setData("qte", qte);
        setData("pu_ttc", article.getPrixTTC(idTarif));
        setData("remise", BigDecimal.ZERO);
        // -1 marks a line not yet given a preparation order. LMDocument.addArticle merges a new
        // quantity only into lines still below zero.
        setData("ordre_preparation", -1);
    }

    public static LMBDocLineStandard createInfoLine(String info) {
        // Built from a null map, then given only an info type and a label.
        LMBDocLineStandard line = new LMBDocLineStandard((Map<String, Object>) null);
        line.setData("type_ligne", TYPE_INFO);
        line.setData("lib", info);
        return line;
    }

    public boolean isInfo() {
        return TYPE_INFO.equals(getDataAsString("type_ligne"));
    }

    public long getIdArticle() {
        return getDataAsLong("id_article");
    }

    public LMBArticle getArticle() {
        return UIFront.getById(new LMBSimpleSelectById<>(LMBArticle.class, getIdArticle()));
    }

    public BigDecimal getQte() {
        // Info lines report zero, so document totals and article counts ignore them.
        return isInfo() ? BigDecimal.ZERO : getDataAsBigDecimal("qte");
    }

    public void setQte(BigDecimal qte) {
        setData("qte", qte);
    }

    public BigDecimal getPuTTC() {
        return getDataAsBigDecimal("pu_ttc");
    }

    public BigDecimal getRemise() {
        return getDataAsBigDecimal("remise");
    }

    public void setRemise(BigDecimal remise) {
        setData("remise", remise);
    }

    public int getOrdrePreparation() {
        // A missing value reads as -1, the same as the not-yet-ordered default.
        return getData("ordre_preparation") == null ? -1 : getDataAsInt("ordre_preparation");
    }

    public BigDecimal getMontantTTC() {
        BigDecimal brut = getQte().multiply(getPuTTC());
        // The discount is a percentage, rounded half up to cents. For example, 3 at 4.50 gives
        // 13.50 gross, a 10 percent discount of 1.35, and a total of 12.15.
        BigDecimal remise = brut.multiply(getRemise()).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        return brut.subtract(remise).setScale(2, RoundingMode.HALF_UP);
    }
}
