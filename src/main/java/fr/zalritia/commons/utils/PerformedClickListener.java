/*
 * Base click listener that logs the click with its element and an optional detail string, then
 * runs the subclass's performClick; the one-argument constructor logs a null detail.
 */
package fr.zalritia.commons.utils;

import android.view.View;

import fr.zalritia.core.logger.Log_User;

public abstract class PerformedClickListener implements View.OnClickListener {

    private final Log_User.Element element;
    private final String detail;

    public PerformedClickListener(Log_User.Element element, String detail) {
        this.element = element;
        this.detail = detail;
    }

    public PerformedClickListener(Log_User.Element element) {
        this(element, null);
    }

    @Override
    public void onClick(View v) {
        Log_User.logClick(element, detail);
        performClick(v);
    }

    public abstract void performClick(View v);
}
