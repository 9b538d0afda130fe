/*
 * Sale document whose type_doc is vente, created either fresh with defaults or rebuilt from a
 * stored map.
 */
package fr.zalritia.core.model.document;

import java.util.Map;

public class LMBVente extends LMDocumentWithCarac {

    public LMBVente() {
    }

    public LMBVente(Map<String, Object> map) {
        super(map);
    }

    @Override
    public String getTypeDoc() {
        return "vente";
    }
}
