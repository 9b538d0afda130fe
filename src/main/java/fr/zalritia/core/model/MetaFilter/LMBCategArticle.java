/*
 * Catalogue category row with helpers for its display colour, icon and parent. The colour is
 * parsed from its stored text and can be matched against a fixed palette of colour resources. The
 * icon is found as a drawable by name, and the parent is loaded from the same table through
 * UIFront.
 */
package fr.zalritia.core.model.MetaFilter;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import fr.zalritia.airkitchen.R;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.database.UIFront;
import fr.zalritia.core.database.query.LMBSimpleSelectById;
import fr.zalritia.core.model.LMBMetaModel;

public class LMBCategArticle extends LMBMetaModel {

    /**
     * Palette checked in this order by getColor(int); the first resource whose resolved colour
     * equals the category's colour wins.
     */
    private static final int[] COULEURS = {R.color.ak_red, R.color.red_dark, R.color.green_ok, R.color.blue_dark, R.color.grey,
            R.color.categ_orange, R.color.categ_jaune, R.color.categ_violet, R.color.categ_bleu, R.color.categ_rose, R.color.categ_marron};

    @Override
    public String getTableName() {
        return "catalogue_categories";
    }

    @Override
    public String getKeyName() {
        return "id_catalogue_categorie";
    }

    public String getLibelle(Context context) {
        return getDataAsString("lib");
    }

    /**
     * An empty value gives -1; any other text must be a format that Color.parseColor accepts,
     * otherwise it throws IllegalArgumentException.
     */
    public int getColor() {
        String couleur = getDataAsString("couleur");
        return couleur.isEmpty() ? -1 : Color.parseColor(couleur);
    }

    /**
     * Returns the palette resource id whose resolved colour equals this category's colour, or
     * defaultResId when none matches.
     */
    public int getColor(int defaultResId) {
        int couleur = getColor();
        for (int id : COULEURS) {
            if (ContextCompat.getColor(CommonsCore.getContext(), id) == couleur) {
                return id;
            }
        }
        return defaultResId;
    }

    public int getIconResID() {
        Context context = CommonsCore.getContext();
        String icone = getDataAsString("icone");
        // The "icone" text is looked up as a drawable name in this package; an empty or unknown
        // name gives -1.
        int id = icone.isEmpty() ? 0 : context.getResources().getIdentifier(icone, "drawable", context.getPackageName());
        return id == 0 ? -1 : id;
    }

    public long getCategParentId() {
        return getDataAsLong("parent_id_catalogue_categorie");
    }

    /**
     * Loads the row whose key is the parent id, returning null when no row matches.
     */
    public LMBCategArticle getDirectParent() {
        return UIFront.getById(new LMBSimpleSelectById<>((Class<LMBCategArticle>) getClass(), getCategParentId()));
    }

    public boolean hasParent() {
        return getCategParentId() > 0;
    }
}
