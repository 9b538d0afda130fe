package fr.zalritia.core.model;

/** A row that carries a barcode number. */
public interface WithBarCode {
    String getCodeBarreNumber();
}
