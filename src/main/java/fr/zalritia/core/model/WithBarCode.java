/*
 * Implemented by models that expose a barcode number as text.
 */
package fr.zalritia.core.model;

public interface WithBarCode {
    String getCodeBarreNumber();
}
