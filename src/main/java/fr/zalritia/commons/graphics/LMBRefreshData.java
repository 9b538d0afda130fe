/*
 * Carries a refresh code and an optional object to an OnDataRefresh listener; obj stays null with
 * the one-argument constructor.
 */
package fr.zalritia.commons.graphics;

public class LMBRefreshData {

    public final int code;
    public Object obj;

    public LMBRefreshData(int code) {
        this.code = code;
    }

    public LMBRefreshData(int code, Object obj) {
        this.code = code;
        this.obj = obj;
    }
}
