/*
 * Order document that keeps its table id and label, preparation order and served order as data
 * fields, and loads the linked table record from the local store on demand.
 */
package fr.zalritia.airkitchencore.modele.commande;

import fr.zalritia.airkitchencore.modele.AKTableObject;
import fr.zalritia.core.database.UIFront;
import fr.zalritia.core.database.query.LMBSimpleSelectById;
import fr.zalritia.core.model.document.LMDocumentWithCarac;

import java.util.Map;

public class AKCommande extends LMDocumentWithCarac {

    public AKCommande() {
        // A new order starts with ordre_preparation set to -1, the same value getOrdrePreparation
        // returns when the field is absent.
        setData("ordre_preparation", -1);
    }

    public AKCommande(Map<String, Object> map) {
        super(map);
    }

    @Override
    public String getTypeDoc() {
        return "commande";
    }

    public void setTable(AKTableObject table) {
        // Both the id and the label are stored, so getLibTable works without loading the table
        // record.
        setData("id_table", table.getKeyValue());
        setData("lib_table", table.getLib());
    }

    public AKTableObject getTable() {
        long idTable = getIdTable();
        // Only ids above zero trigger a lookup; an id of 0 or below returns null without querying.
        return idTable > 0 ? UIFront.getById(new LMBSimpleSelectById<>(AKTableObject.class, idTable)) : null;
    }

    public long getIdTable() {
        return getDataAsLong("id_table");
    }

    public String getLibTable() {
        return getDataAsString("lib_table");
    }

    public int getOrdrePreparation() {
        // The null check comes first, so a missing field yields -1 rather than whatever
        // getDataAsInt returns for null.
        return getData("ordre_preparation") == null ? -1 : getDataAsInt("ordre_preparation");
    }

    public void setOrderServed(int orderServed) {
        setData("order_served", orderServed);
    }
}
