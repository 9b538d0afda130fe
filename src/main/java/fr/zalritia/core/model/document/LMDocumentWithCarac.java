/*
 * Document that also stores a cover count in ak_nombre_couverts. A new document starts at one
 * cover, while a map-built one keeps the stored value.
 */
package fr.zalritia.core.model.document;

import java.util.Map;

public abstract class LMDocumentWithCarac extends LMDocument {

    protected LMDocumentWithCarac() {
        setNbCouvert(1);
    }

    protected LMDocumentWithCarac(Map<String, Object> map) {
        super(map);
    }

    public int getNbCouvert() {
        return getDataAsInt("ak_nombre_couverts");
    }

    public void setNbCouvert(int nbCouvert) {
        setData("ak_nombre_couverts", nbCouvert);
    }
}
