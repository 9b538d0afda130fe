/*
 * Base click listener that logs each click for its element with a null detail and then hands the
 * view to the subclass's onClickDone.
 */
package fr.zalritia.commons.ui;

import android.view.View;

import fr.zalritia.core.logger.Log_User;

public abstract class LMOnClickListener implements View.OnClickListener {

    private final Log_User.Element element;

    public LMOnClickListener(Log_User.Element element) {
        this.element = element;
    }

    @Override
    public void onClick(View view) {
        Log_User.logClick(element, null);
        onClickDone(view);
    }

    public abstract void onClickDone(View view);
}
