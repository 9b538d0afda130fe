/*
 * Phone popup that lists the identified menus by label in a dialog, with an OK button that calls
 * listener.onDone.
 */
package fr.zalritia.airkitchencore.popup;

import android.app.Activity;
import android.app.AlertDialog;

import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.activities.phone.LMBPhoneActivity;
import fr.zalritia.core.model.articles.compositions.IdentificatedMenu;
import fr.zalritia.core.model.document.LMDocument;

import java.util.List;

public class MenuIdentificationPopup implements LMBPhoneActivity.PhonePopup {

    public interface IdentificationListener {
        void showLoading();

        void onDone();
    }

    private final List<IdentificatedMenu> menus;
    private final IdentificationListener listener;

    public MenuIdentificationPopup(LMDocument document, List<IdentificatedMenu> menus, IdentificationListener listener) {
        this.menus = menus;
        this.listener = listener;
    }

    @Override
    public void show(Activity activity) {
        // One label per menu, in list order; an empty list shows a dialog with no items.
        String[] libs = new String[menus.size()];
        for (int i = 0; i < libs.length; i++) {
            libs[i] = menus.get(i).getMenu().getLibelle();
        }
        // No item listener is set, so the items are display-only; only OK reaches the listener,
        // and closing the dialog any other way does not call onDone.
        new AlertDialog.Builder(activity).setTitle(R.string.menus_identifies).setItems(libs, null)
                .setPositiveButton(R.string.popup_ok, (dialog, which) -> listener.onDone()).show();
    }
}
