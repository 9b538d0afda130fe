package fr.zalritia.commons.scanner;

/** The camera's scan modes. */
public class CameraScanner {

    public enum SCAN_MODE {Popup}
}
