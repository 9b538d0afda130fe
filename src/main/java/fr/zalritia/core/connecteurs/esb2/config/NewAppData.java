/*
 * Immutable value holding the server URL, a code and the application type that
 * SynchronizeRCDatasTask sends when it registers a device.
 */
package fr.zalritia.core.connecteurs.esb2.config;

public class NewAppData {

    /**
     * The constant's name() is sent as the "code_application" field of the request.
     */
    public enum CODE_APPLICATION {CODE_PAD}

    private final String url;
    private final String code;
    private final CODE_APPLICATION codeApplication;

    public NewAppData(String url, String code, CODE_APPLICATION codeApplication) {
        this.url = url;
        this.code = code;
        this.codeApplication = codeApplication;
    }

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }

    public CODE_APPLICATION getCodeApplication() {
        return codeApplication;
    }
}
