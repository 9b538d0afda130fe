package fr.zalritia.airkitchencore.modele.article;

import android.content.Context;

import fr.zalritia.airkitchen.R;
import fr.zalritia.core.model.MetaFilter.LMBCategArticle;

/** A category of the pad's catalogue. */
public class AKArticleCategorie extends LMBCategArticle {

    public static final long ID_FAVORIS = -2;

    public static AKArticleCategorie getCategFavoris(Context context) {
        AKArticleCategorie favoris = new AKArticleCategorie();
        favoris.setKeyValue(ID_FAVORIS);
        favoris.setData("lib", context.getString(R.string.categ_favoris));
        return favoris;
    }
}
