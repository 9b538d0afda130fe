/*
 * Callbacks for asking an owner to refresh all its content or to react to a changed amount.
 */
package fr.zalritia.commons.activities.phone.adapter;

public interface IAskRefresh {
    void askRefreshAll();

    void onAmountChanged();
}
