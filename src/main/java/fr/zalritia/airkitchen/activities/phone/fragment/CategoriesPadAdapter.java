/*
 * Shows article categories as tappable text cells and keeps at most one of them selected. getView
 * inflates or reuses a cell, colours it as selected or unselected, and attaches a click handler
 * that toggles the selection, reports it to the listener and redraws every cell. nullCateg clears
 * the selection from outside, and getCategorieSelected returns it. Categories are matched by
 * getKeyValue rather than by object identity.
 */
package fr.zalritia.airkitchen.activities.phone.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchencore.modele.article.AKArticleCategorie;
import fr.zalritia.core.config.MappingManager;
import fr.zalritia.core.config.variable.instance.RoverCashVariableInstance;
import fr.zalritia.core.model.MetaFilter.LMBCategArticle;

import java.util.List;

public class CategoriesPadAdapter extends BaseAdapter {

    private Activity activity;
    private OnSelectCategorieListener onSelectCategorieListener;
    private List<AKArticleCategorie> lstCategories;

    /**
     * The one selected category, or null when none is selected. Every cell's click handler shares
     * it, so a tap on one cell changes how all cells are drawn after the next redraw.
     */
    private AKArticleCategorie selectedCateg = null;

    CategoriesPadAdapter(Activity activity, List<AKArticleCategorie> lstCategories, OnSelectCategorieListener onSelectCategorieListener) {
        this.activity = activity;
        this.lstCategories = lstCategories;
        this.onSelectCategorieListener = onSelectCategorieListener;
    }

    @Override
    public int getCount() {
        return lstCategories.size();
    }

    @Override
    public Object getItem(int position) {
        return lstCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the category's key value, so ids follow the category and not its position.
        return lstCategories.get(position).getKeyValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AKArticleCategorie categorie = lstCategories.get(position);
        CategoriePadHolder holder;
        // A recycled view without a holder tag is inflated afresh. The layout root is cast
        // straight to TextView, so that layout must have a TextView at its root.
        if(convertView == null || convertView.getTag() == null){
            convertView = activity.getLayoutInflater().inflate(R.layout.view_categorie_catalogue_pad, parent, false);
            holder = new CategoriePadHolder((TextView) convertView);

            convertView.setTag(holder);
        }else {
            holder = (CategoriePadHolder) convertView.getTag();
        }

        holder.txtCategorie.setText(categorie.getLibelle(activity));

        // Matching uses key values, so another instance with the same key is still drawn as
        // selected.
        if(selectedCateg != null && categorie.getKeyValue() == selectedCateg.getKeyValue()){
            holder.txtCategorie.setTextColor(ContextCompat.getColor(activity, android.R.color.white));
            MappingManager mappingManager = MappingManager.getInstance();
            // When photo mode is on and per-category colours are off, the selected cell uses the
            // fixed red. Otherwise it uses the category's colour, with ak_red passed as the
            // default.
            if(mappingManager.getVariableValue(RoverCashVariableInstance.PAD_CATALOGUE_IMAGE_ACTIVATED) && !mappingManager.getVariableValue(RoverCashVariableInstance.PAD_CATALOGUE_GESTION_COULEUR)){
                holder.txtCategorie.setBackgroundColor(ContextCompat.getColor(activity, R.color.ak_red));
            }else {
                holder.txtCategorie.setBackgroundColor(ContextCompat.getColor(activity, categorie.getColor(R.color.ak_red)));
            }
        }else {
            // Unselected cells always get grey text on a light grey background, which resets any
            // colours a recycled view still carries.
            holder.txtCategorie.setTextColor(ContextCompat.getColor(activity, R.color.grey));
            holder.txtCategorie.setBackgroundColor(ContextCompat.getColor(activity, R.color.gris_clair));
        }

        // The handler is set again on every bind so that it captures this row's category. Tapping
        // the category that is already selected clears the selection, and the listener then
        // receives null.
        convertView.setOnClickListener(view -> {
            if(selectedCateg != null && selectedCateg.getKeyValue() == categorie.getKeyValue()){
                selectedCateg = null;
            }else {
                selectedCateg = categorie;
            }

            onSelectCategorieListener.onCategorieSelected(selectedCateg);
            // Redrawing every cell removes the highlight from the previously selected one.
            notifyDataSetChanged();
        });

        return convertView;
    }

    /**
     * Clears the selection and redraws the cells without calling the listener.
     */
    public void nullCateg(){
        selectedCateg = null;
        notifyDataSetChanged();
    }

    static public interface OnSelectCategorieListener{
        void onCategorieSelected(AKArticleCategorie categorie);
    }

    private static class CategoriePadHolder{
        TextView txtCategorie;

        public CategoriePadHolder(TextView txtCategorie) {
            this.txtCategorie = txtCategorie;
        }
    }

    public LMBCategArticle getCategorieSelected() {
        return selectedCateg;
    }
}
