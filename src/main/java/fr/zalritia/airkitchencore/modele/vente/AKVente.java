/*
 * Sale document type for this app, with constructors that only forward to LMBVente.
 */
package fr.zalritia.airkitchencore.modele.vente;

import fr.zalritia.core.model.document.LMBVente;

import java.util.Map;

public class AKVente extends LMBVente {

    public AKVente() {
    }

    public AKVente(Map<String, Object> map) {
        super(map);
    }
}
