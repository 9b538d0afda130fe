/*
 * Immutable pair of a printer identifier and a boolean flag, both set once in the constructor and
 * read through getters.
 */
package fr.zalritia.core.printer.utils;

public class MultiPrintingLine {

    private final String imprimante;
    private final boolean imprime;

    public MultiPrintingLine(String imprimante, boolean imprime) {
        this.imprimante = imprimante;
        this.imprime = imprime;
    }

    public String getImprimante() {
        return imprimante;
    }

    public boolean isImprime() {
        return imprime;
    }
}
