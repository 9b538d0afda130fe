package fr.zalritia.commons.scanner;

/** The ways the camera can be shown to scan a code. */
public class CameraScanner {

    public enum SCAN_MODE {Popup}
}
