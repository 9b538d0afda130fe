/*
 * Callback that receives the text of each scanned barcode.
 */
package fr.zalritia.core.barcode;

public interface BarCodeListener {

    void onBarCodeScanned(String data);
}
