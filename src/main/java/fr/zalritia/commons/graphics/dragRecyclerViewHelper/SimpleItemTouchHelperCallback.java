/*
 * Lets an ItemTouchHelper drag rows up or down and swipe them either way. Moves and dismissals go
 * to the adapter, and positions the adapter calls fixed are left in place.
 */
package fr.zalritia.commons.graphics.dragRecyclerViewHelper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public interface ItemTouchHelperAdapter {
        void onItemMove(int from, int to);

        void onItemDismiss(int position);

        boolean isFixed(int position);
    }

    private final ItemTouchHelperAdapter adapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Fixed rows get no flags, so they can be neither dragged nor swiped.
        return adapter.isFixed(viewHolder.getAdapterPosition()) ? 0 : makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // A row cannot be dropped onto a fixed position; returning false leaves the dragged row
        // where it was.
        if (adapter.isFixed(target.getAdapterPosition())) {
            return false;
        }
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The direction is not checked: a swipe either way dismisses the row.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
