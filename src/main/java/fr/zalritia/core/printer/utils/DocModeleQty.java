/*
 * Immutable pair of a model name and a quantity, both fixed at construction.
 */
package fr.zalritia.core.printer.utils;

public class DocModeleQty {

    private final String modele;
    private final int qty;

    public DocModeleQty(String modele, int qty) {
        this.modele = modele;
        this.qty = qty;
    }

    public String getModele() {
        return modele;
    }

    public int getQty() {
        return qty;
    }
}
