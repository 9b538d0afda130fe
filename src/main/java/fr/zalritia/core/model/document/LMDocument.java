/*
 * Holds a document's header fields in its data map and its lines in a separate list, recomputing
 * the stored montant_ttc after each line change. A new document gets a random lm_uuid, a
 * time-based barcode, the entry date, a zero total and the default tariff. A map-built document
 * takes its lines from the map's lines entry. Amounts and counts cover article lines only and skip
 * info lines. doSaveOrUpdate writes the header, replaces the document's stored lines with the
 * current list in order, and can then send the document through the connector.
 */
package fr.zalritia.core.model.document;

import fr.zalritia.core.connecteurs.ConnecteurManager;
import fr.zalritia.core.database.QueryExecutor;
import fr.zalritia.core.database.UIFront;
import fr.zalritia.core.database.query.LMBSimpleSelectById;
import fr.zalritia.core.model.WithBarCode;
import fr.zalritia.core.model.WithLmUuid;
import fr.zalritia.core.model.articles.LMBArticle;
import fr.zalritia.core.model.clients.Client;
import fr.zalritia.core.model.clients.LMBClient;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** A document and its lines. */
public abstract class LMDocument extends LMBAbstractDocument implements WithLmUuid, WithBarCode {

    public enum ResultSetClient {OK, DOC_VALIDATED}

    public static class SourceAddArticle {
        public enum ModeSaisie {}
    }

    /**
     * Must hold only LMBDocLineStandard lines, because getArticleLines casts every element.
     */
    protected List<LMBDocLine> lines = new ArrayList<>();

    protected LMDocument() {
        // getTypeDoc is abstract and runs during construction, before any subclass field
        // initialisers. An implementation must not depend on its own fields.
        setData("type_doc", getTypeDoc());
        setData("lm_uuid", UUID.randomUUID().toString());
        // The barcode number is the creation time in milliseconds, stored as a string.
        setData("code_barre", String.valueOf(System.currentTimeMillis()));
        setData("date_saisie", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE).format(new Date()));
        setData("montant_ttc", BigDecimal.ZERO);
        setData("validated", false);
        // Picks the row with the highest defaut, then the lowest id. When the tarifs table is
        // empty, the document falls back to tariff 0.
        List<HashMap<String, Object>> tarif = QueryExecutor.rawSelect("SELECT id_tarif FROM tarifs ORDER BY defaut DESC, id_tarif LIMIT 1");
        setData("id_tarif", tarif.isEmpty() ? 0L : tarif.get(0).get("id_tarif"));
    }

    protected LMDocument(Map<String, Object> map) {
        setDatas(map);
        // Moving the lines out of the data map leaves it holding only header fields, and the list
        // becomes the single home for the lines.
        Object mapLines = datas.remove("lines");
        if (mapLines instanceof List) {
            for (Object line : (List<Object>) mapLines) {
                lines.add(new LMBDocLineStandard((Map<String, Object>) line));
            }
        }
        // Overwrites any stored type_doc with this class's own type.
        setData("type_doc", getTypeDoc());
    }

    public abstract String getTypeDoc();

    @Override
    public String getLmUuid() {
        return getDataAsString("lm_uuid");
    }

    @Override
    public String getCodeBarreNumber() {
        return getDataAsString("code_barre");
    }

    public List<LMBDocLine> getLines() {
        return lines;
    }

    public boolean isEmpty() {
        return lines.isEmpty();
    }

    public boolean isValidated() {
        return getDataAsBoolean("validated");
    }

    public long getIdTarif() {
        return getDataAsLong("id_tarif");
    }

    /**
     * Adds the quantity of lines for the article itself and of lines whose article has it as
     * parent. For example, 2 of the parent plus 1 of a child gives 3. Each line loads its article
     * from the database.
     */
    public BigDecimal getQteForEnfants(LMBArticle article) {
        BigDecimal qte = BigDecimal.ZERO;
        for (LMBDocLineStandard line : getArticleLines()) {
            LMBArticle lineArticle = line.getArticle();
            // && binds tighter than ||, so the null check guards only the parent comparison.
            if (line.getIdArticle() == article.getKeyValue() || lineArticle != null && lineArticle.getIdArticleParent() == article.getKeyValue()) {
                qte = qte.add(line.getQte());
            }
        }
        return qte;
    }

    /**
     * Sums quantities rather than counting lines, so one line of 2.5 adds 2.5.
     */
    public BigDecimal getNbArticles() {
        BigDecimal nb = BigDecimal.ZERO;
        for (LMBDocLineStandard line : getArticleLines()) {
            nb = nb.add(line.getQte());
        }
        return nb;
    }

    /**
     * Returns the stored total, which is only as current as the last refreshMontant.
     * computeMontant recalculates it from the lines.
     */
    public BigDecimal getMontant() {
        return getDataAsBigDecimal("montant_ttc");
    }

    public BigDecimal computeMontant() {
        BigDecimal montant = BigDecimal.ZERO;
        for (LMBDocLineStandard line : getArticleLines()) {
            montant = montant.add(line.getMontantTTC());
        }
        return montant;
    }

    public void refreshMontant() {
        setData("montant_ttc", computeMontant());
    }

    /**
     * Merges into the first line of the same article only when that line has no preparation order
     * and no discount, so prepared or discounted lines stay separate. Otherwise it appends a new
     * line priced at the document's current tariff.
     */
    public LMBDocLineStandard addArticle(LMBArticle article, BigDecimal qte) {
        for (LMBDocLineStandard line : getArticleLines()) {
            if (line.getIdArticle() == article.getKeyValue() && line.getOrdrePreparation() < 0 && line.getRemise().signum() == 0) {
                line.setQte(line.getQte().add(qte));
                refreshMontant();
                return line;
            }
        }
        LMBDocLineStandard line = new LMBDocLineStandard(article, qte, getIdTarif());
        lines.add(line);
        refreshMontant();
        return line;
    }

    /**
     * Re-prices each article line at the new tariff. A line for which getArticle returns null
     * keeps its previous price.
     */
    public void setTarif(long idTarif) {
        setData("id_tarif", idTarif);
        for (LMBDocLineStandard line : getArticleLines()) {
            LMBArticle article = line.getArticle();
            if (article != null) {
                line.setData("pu_ttc", article.getPrixTTC(idTarif));
            }
        }
        refreshMontant();
    }

    public int indexOf(LMBDocLine line) {
        return lines.indexOf(line);
    }

    public int getIndexOfDocLine(LMBDocLine line) {
        return lines.indexOf(line);
    }

    public Client getClient() {
        long idClient = getDataAsLong("id_client");
        // An id of zero or below means no client and returns null without a lookup.
        return idClient > 0 ? UIFront.getById(new LMBSimpleSelectById<>(LMBClient.class, idClient)) : null;
    }

    public ResultSetClient setClient(LMBClient client) {
        // A validated document keeps its current client, and nothing is saved.
        if (isValidated()) {
            return ResultSetClient.DOC_VALIDATED;
        }
        // Null removes the id_client key entirely instead of storing an empty id.
        if (client == null) {
            datas.remove("id_client");
        } else {
            QueryExecutor.save(client);
            setData("id_client", client.getKeyValue());
        }
        return ResultSetClient.OK;
    }

    public String getNomClient() {
        return getDataAsString("nom_client");
    }

    public void setNomClient(String nom) {
        setData("nom_client", nom);
    }

    public void doSaveOrUpdate(boolean send) {
        // The total is refreshed first, so the saved header matches the lines.
        refreshMontant();
        QueryExecutor.save(this);
        // Every stored line of the document is deleted and then rewritten, so a line removed from
        // the list also disappears from the table. This step uses the key as it stands after the
        // header save.
        QueryExecutor.getDatabase().delete("documents_lignes", "id_document = ?", new String[]{String.valueOf(getKeyValue())});
        for (int i = 0; i < lines.size(); i++) {
            LMBDocLine line = lines.get(i);
            line.setData("id_document", getKeyValue());
            // ordre records the list position; for example, the third line gets 2.
            line.setData("ordre", i);
            QueryExecutor.save(line);
        }
        if (send) {
            // The document is sent only after the header and all lines are written.
            ConnecteurManager.getConnecteur().sendDocument(this);
        }
    }

    public void saveAndSend() {
        doSaveOrUpdate(true);
    }

    public JSONObject toJSON() {
        // The header map is copied, so adding lines leaves the document's own data untouched. The
        // lines go under the lines key, the same key the map constructor reads.
        HashMap<String, Object> map = new HashMap<>(datas);
        List<Object> jsonLines = new ArrayList<>();
        for (LMBDocLine line : lines) {
            jsonLines.add(line.getDatas());
        }
        map.put("lines", jsonLines);
        return new JSONObject(map);
    }

    /**
     * Returns a new list holding only the non-info lines. Every line is cast, so a line of another
     * type throws ClassCastException.
     */
    private List<LMBDocLineStandard> getArticleLines() {
        List<LMBDocLineStandard> articleLines = new ArrayList<>();
        for (LMBDocLine line : lines) {
            if (!((LMBDocLineStandard) line).isInfo()) {
                articleLines.add((LMBDocLineStandard) line);
            }
        }
        return articleLines;
    }
}
