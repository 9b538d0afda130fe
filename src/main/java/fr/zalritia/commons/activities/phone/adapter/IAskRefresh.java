package fr.zalritia.commons.activities.phone.adapter;

/** A page others ask to refresh. */
public interface IAskRefresh {
    void askRefreshAll();

    void onAmountChanged();
}
