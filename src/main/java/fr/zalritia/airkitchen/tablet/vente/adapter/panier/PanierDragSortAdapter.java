package fr.zalritia.airkitchen.tablet.vente.adapter.panier;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchencore.AKVariablesInstances;
import fr.zalritia.airkitchencore.modele.commande.AKCommande;
import fr.zalritia.commons.graphics.dragRecyclerViewHelper.SimpleItemTouchHelperCallback;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.model.document.LMBDocLine;
import fr.zalritia.core.model.document.LMBDocLineStandard;
import fr.zalritia.core.model.document.LMDocument;

import java.util.List;

/**
 * The current document's lines; a commande already sent with new lines ends with "envoyer la suite".
 */
public class PanierDragSortAdapter extends RecyclerView.Adapter<PanierDragSortAdapter.LineHolder> implements SimpleItemTouchHelperCallback.ItemTouchHelperAdapter {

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

    private LMDocument getDoc() {
        return DocHolder.getInstance().getCurrentDoc();
    }

    private List<LMBDocLine> getLines() {
        return getDoc().getLines();
    }

    private boolean hasSuite() {
        LMDocument doc = getDoc();
        if (!(doc instanceof AKCommande) || ((AKCommande) doc).getOrdrePreparation() < 0) {
            return false;
        }
        for (LMBDocLine line : doc.getLines()) {
            if (!((LMBDocLineStandard) line).isInfo() && ((LMBDocLineStandard) line).getOrdrePreparation() < 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Redraws the lines; scrollToEnd shows the last one.
     */
    public void refresh(boolean scrollToEnd) {
        notifyDataSetChanged();
        if (scrollToEnd && getItemCount() > 0) {
            recyclerView.scrollToPosition(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return getDoc() == null ? 0 : getLines().size() + (hasSuite() ? 1 : 0);
    }

    @Override
    public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineHolder(new LinearLayout(activity));
    }

    @Override
    public void onBindViewHolder(LineHolder holder, int position) {
        if (position == getLines().size()) {
            holder.bind(null, activity.getString(R.string.panier_envoyer_suite), "", "");
            holder.itemView.setOnClickListener(v -> listener.onCallNextOrdre());
            return;
        }
        LMBDocLineStandard line = (LMBDocLineStandard) getLines().get(position);
        if (line.isInfo()) {
            holder.bind(Typeface.ITALIC, line.getLib(), "", "");
            holder.itemView.setOnClickListener(null);
            return;
        }
        boolean prix = !AKVariablesInstances.HIDE_TARIFS_PANIER.get();
        holder.bind(Typeface.NORMAL, line.getLib(), line.getQte().stripTrailingZeros().toPlainString() + " x",
                prix ? activity.getString(R.string.panier_montant, line.getMontantTTC().toPlainString()) : "");
        holder.itemView.setOnClickListener(v -> listener.openRemise(line));
    }

    @Override
    public boolean isFixed(int position) {
        return position < 0 || position >= getLines().size();
    }

    @Override
    public void onItemMove(int from, int to) {
        getLines().add(to, getLines().remove(from));
        notifyItemMoved(from, to);
        DocHolder.getInstance().doSaveOrUpdate();
    }

    @Override
    public void onItemDismiss(int position) {
        getLines().remove(position);
        DocHolder.getInstance().doSaveOrUpdate();
        listener.refresh();
    }

    static class LineHolder extends RecyclerView.ViewHolder {
        final TextView qte, lib, montant;

        LineHolder(LinearLayout row) {
            super(row);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(24, 24, 24, 24);
            qte = new TextView(row.getContext());
            lib = new TextView(row.getContext());
            montant = new TextView(row.getContext());
            qte.setPadding(0, 0, 16, 0);
            row.addView(qte);
            row.addView(lib, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(montant);
        }

        void bind(Integer style, String texteLib, String texteQte, String texteMontant) {
            lib.setTypeface(null, style == null ? Typeface.BOLD : style);
            lib.setText(texteLib);
            qte.setText(texteQte);
            montant.setText(texteMontant);
        }
    }
}
