/*
 * Base for a row in the cart's option list. mustBeDisplayed lets a row hide itself, and
 * ClickOptionLine turns a label and an action into a tappable inflated row.
 */
package fr.zalritia.commons.activities.panier;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.zalritia.airkitchen.R;

public abstract class OptionLine {

    public boolean mustBeDisplayed() {
        return true;
    }

    public abstract View getView(Activity activity, ViewGroup parent);

    public abstract static class ClickOptionLine extends OptionLine {

        protected abstract int getClickResLayoutId();

        protected abstract String getLabel(Activity activity);

        protected abstract void onClick(Activity activity);

        @Override
        public View getView(Activity activity, ViewGroup parent) {
            // The layout must contain a TextView with id txt_option_line. The view is inflated
            // without attaching, so the caller adds it to the parent.
            View view = activity.getLayoutInflater().inflate(getClickResLayoutId(), parent, false);
            ((TextView) view.findViewById(R.id.txt_option_line)).setText(getLabel(activity));
            view.setOnClickListener(v -> onClick(activity));
            return view;
        }
    }
}
