package fr.zalritia.commons.activities.phone.adapter;

/** A page that others ask to redraw itself, or to take an amount change into account. */
public interface IAskRefresh {
    void askRefreshAll();

    void onAmountChanged();
}
