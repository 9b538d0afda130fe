/*
 * Receives LMBRefreshData objects that describe what to refresh.
 */
package fr.zalritia.commons.graphics;

public interface OnDataRefresh {
    void onDataRefresh(LMBRefreshData data);
}
