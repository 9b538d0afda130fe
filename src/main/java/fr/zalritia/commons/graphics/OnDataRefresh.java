package fr.zalritia.commons.graphics;

/** Told when a screen's data must be refreshed. */
public interface OnDataRefresh {
    void onDataRefresh(LMBRefreshData data);
}
