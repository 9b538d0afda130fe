/*
 * Shows the held document's lines as a basket list that can be reordered and swiped away. Lines
 * are read from the doc holder on every call instead of being copied. When a non-info line has a
 * negative preparation order and the document is an AKCommande whose own order is not negative,
 * one fixed row is added at the end to call the next step. Moves and removals change the
 * document's line list directly and save it at once.
 */
package fr.zalritia.airkitchen.tablet.vente.adapter.panier;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchencore.AKVariablesInstances;
import fr.zalritia.airkitchencore.modele.commande.AKCommande;
import fr.zalritia.commons.graphics.dragRecyclerViewHelper.SimpleItemTouchHelperCallback;
import fr.zalritia.core.display.LMBNumberDisplay;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.model.document.LMBDocLine;
import fr.zalritia.core.model.document.LMBDocLineStandard;
import fr.zalritia.core.model.document.LMDocument;

import java.util.List;

public class PanierDragSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SimpleItemTouchHelperCallback.ItemTouchHelperAdapter {

    public interface PanierListener {
        void refresh();

        void onCallNextOrdre();

        void openRemise(LMBDocLineStandard docLine);
    }

    private final Activity activity;
    private final RecyclerView recyclerView;
    private final PanierListener listener;

    public PanierDragSortAdapter(Activity activity, RecyclerView recyclerView, PanierListener listener) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    private List<LMBDocLine> getLines() {
        return DocHolder.getInstance().getCurrentDoc().getLines();
    }

    /**
     * Example: lines with preparation orders 0 and -1 in a commande at order 0 give true, so the
     * suite row is added.
     */
    private boolean hasSuite() {
        LMDocument doc = DocHolder.getInstance().getCurrentDoc();
        boolean suite = false;
        for (LMBDocLine line : getLines()) {
            // The |= keeps any earlier true while every line is scanned. Each line is cast to
            // LMBDocLineStandard.
            suite |= !((LMBDocLineStandard) line).isInfo() && ((LMBDocLineStandard) line).getOrdrePreparation() < 0;
        }
        return suite && doc instanceof AKCommande && ((AKCommande) doc).getOrdrePreparation() >= 0;
    }

    public void refresh(boolean scrollToEnd) {
        notifyDataSetChanged();
        // Scrolls to the last item, which is the suite row when that row is present.
        if (scrollToEnd && getItemCount() > 0) {
            recyclerView.scrollToPosition(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        // Line count plus one for the suite row. Example: 3 lines with a pending suite give 4, and
        // no held document gives 0.
        return DocHolder.getInstance().isNull() ? 0 : getLines().size() + (hasSuite() ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        // The suite row has no line behind it, so it must return before getLines().get is reached.
        if (isFixed(position)) {
            row.setText(R.string.panier_envoyer_suite);
            row.setOnClickListener(v -> listener.onCallNextOrdre());
            return;
        }
        LMBDocLineStandard line = (LMBDocLineStandard) getLines().get(position);
        // Read on each bind, so a price toggle shows on the next refresh.
        boolean prix = !AKVariablesInstances.HIDE_TARIFS_PANIER.get();
        row.setText(line.isInfo() ? line.getLib() : activity.getString(prix ? R.string.panier_ligne_prix : R.string.panier_ligne,
                line.getQte().stripTrailingZeros().toPlainString(), line.getLib(), LMBNumberDisplay.formatMontant(line.getMontantTTC())));
        // Info lines get a null listener, which also clears a listener left over on a recycled
        // view.
        row.setOnClickListener(line.isInfo() ? null : v -> listener.openRemise(line));
    }

    @Override
    public boolean isFixed(int position) {
        // Any position past the last line is the suite row, and it is reported as fixed to the
        // touch helper.
        return position < 0 || position >= getLines().size();
    }

    @Override
    public void onItemMove(int from, int to) {
        // Remove, then insert at to. Example: moving 0 to 2 in [a,b,c] gives [b,c,a].
        getLines().add(to, getLines().remove(from));
        notifyItemMoved(from, to);
        DocHolder.getInstance().doSaveOrUpdate();
    }

    @Override
    public void onItemDismiss(int position) {
        getLines().remove(position);
        DocHolder.getInstance().doSaveOrUpdate();
        // Full refresh goes through the listener, because a removal may change whether the suite
        // row exists.
        listener.refresh();
    }
}
