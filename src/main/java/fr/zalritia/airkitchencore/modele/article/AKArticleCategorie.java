/*
 * Article category type with a factory for a favourites category built only in memory.
 */
package fr.zalritia.airkitchencore.modele.article;

import android.content.Context;

import fr.zalritia.airkitchen.R;
import fr.zalritia.core.model.MetaFilter.LMBCategArticle;

public class AKArticleCategorie extends LMBCategArticle {

    /**
     * Builds a new instance on each call with key -2 and a lib read from the categ_favoris string
     * resource; nothing is saved.
     */
    public static AKArticleCategorie getCategFavoris(Context context) {
        AKArticleCategorie favoris = new AKArticleCategorie();
        favoris.setKeyValue(-2);
        favoris.setData("lib", context.getString(R.string.categ_favoris));
        return favoris;
    }
}
