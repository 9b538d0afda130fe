package fr.zalritia.core.barcode;

/** Receives the text of a scanned code. */
public interface BarCodeListener {

    void onBarCodeScanned(String data);
}
