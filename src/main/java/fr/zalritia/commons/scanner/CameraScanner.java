/*
 * Holds the scan modes; Popup is the only one.
 */
package fr.zalritia.commons.scanner;

public class CameraScanner {

    public enum SCAN_MODE {Popup}
}
