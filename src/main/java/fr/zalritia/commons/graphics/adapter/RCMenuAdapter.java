/*
 * Lists MenuComponent items in an adapter view, with each item building its own row.
 */
package fr.zalritia.commons.graphics.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fr.zalritia.commons.activities.MenuComponent;
import fr.zalritia.commons.activities.MenuComponentDivider;

import java.util.List;

public class RCMenuAdapter extends BaseAdapter {

    private final List<MenuComponent> menus;

    public RCMenuAdapter(List<MenuComponent> menus) {
        this.menus = menus;
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public MenuComponent getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions when the list changes.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Dividers are not enabled, so they cannot be clicked or selected.
        return !(menus.get(position) instanceof MenuComponentDivider);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call asks the item for its row using the parent's context; convertView is not used.
        return menus.get(position).getView(parent.getContext(), parent);
    }
}
