/*
 * Drop-down menu anchored to a view that offers cover counts from 1 to 20 and passes the chosen
 * number to the listener.
 */
package fr.zalritia.airkitchencore.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupMenu;

public class NbCouvertsPopup {

    public interface OnNbCouvertsSelected {
        void onNbCouvertsSelected(int nbCouvertsSelected);
    }

    private final Activity activity;
    private final OnNbCouvertsSelected listener;

    public NbCouvertsPopup(Activity activity, OnNbCouvertsSelected listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show(View anchor, boolean alignEnd) {
        // alignEnd selects Gravity.END so the menu lines up with the anchor's end edge; otherwise
        // it uses Gravity.START.
        PopupMenu menu = new PopupMenu(activity, anchor, alignEnd ? Gravity.END : Gravity.START);
        for (int i = 1; i <= 20; i++) {
            // Item id and order both equal the number shown, so the click handler reads the count
            // straight from getItemId; picking "7" reports 7.
            menu.getMenu().add(0, i, i, String.valueOf(i));
        }
        menu.setOnMenuItemClickListener(item -> {
            listener.onNbCouvertsSelected(item.getItemId());
            // Returning true marks the click as handled.
            return true;
        });
        menu.show();
    }
}
