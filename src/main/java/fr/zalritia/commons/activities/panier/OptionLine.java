package fr.zalritia.commons.activities.panier;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import fr.zalritia.airkitchen.R;

import java.util.List;

/** A line of the cart's options panel. */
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
            View view = activity.getLayoutInflater().inflate(getClickResLayoutId(), parent, false);
            ((TextView) view.findViewById(R.id.txt_option_line)).setText(getLabel(activity));
            view.setOnClickListener(v -> onClick(activity));
            return view;
        }
    }

    public abstract static class SpinnerOptionLine extends OptionLine {

        private final int labelRes;

        protected SpinnerOptionLine(int labelRes) {
            this.labelRes = labelRes;
        }

        protected abstract int getResLayoutSpinner();

        protected abstract List<String> getChoices();

        protected abstract int getSelectedIndex();

        protected abstract void onSelected(int index);

        @Override
        public View getView(Activity activity, ViewGroup parent) {
            View view = activity.getLayoutInflater().inflate(getResLayoutSpinner(), parent, false);
            ((TextView) view.findViewById(R.id.txt_option_line)).setText(labelRes);
            Spinner spinner = view.findViewById(R.id.spinner_option_line);
            spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, getChoices()));
            spinner.setSelection(getSelectedIndex());
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
                    if (position != getSelectedIndex()) {
                        onSelected(position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            return view;
        }
    }
}
