/*
 * Lists print results, one line per printer with an ok or ko text, and runs onClose when the list
 * is dismissed.
 */
package fr.zalritia.commons.popup.print;

import android.app.Activity;
import android.app.AlertDialog;

import fr.zalritia.airkitchen.R;
import fr.zalritia.core.printer.utils.MultiPrintingLine;

import java.util.List;

public class MultiPrintingPopup {

    private final Activity activity;
    private final List<MultiPrintingLine> lines;
    private final Runnable onClose;

    public MultiPrintingPopup(Activity activity, List<MultiPrintingLine> lines, Runnable onClose) {
        this.activity = activity;
        this.lines = lines;
        this.onClose = onClose;
    }

    public void show() {
        String[] items = new String[lines.size()];
        for (int i = 0; i < items.length; i++) {
            // Each line's printer name fills the impression_ok or impression_ko format, depending
            // on isImprime.
            items[i] = activity.getString(lines.get(i).isImprime() ? R.string.impression_ok : R.string.impression_ko, lines.get(i).getImprimante());
        }
        // The texts are built on the calling thread and the dialog is shown on the UI thread;
        // tapping an item does nothing.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setItems(items, null)
                .setOnDismissListener(dialog -> onClose.run()).show());
    }
}
