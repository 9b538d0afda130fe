package fr.zalritia.commons.graphics;

/** Told to refresh data. */
public interface OnDataRefresh {
    void onDataRefresh(LMBRefreshData data);
}
