package fr.zalritia.airkitchencore.util;

import fr.zalritia.core.model.MetaFilter.LMBCategArticle;

public class AKDisplayUtils {

    /**
     * Returns the platform gallery icon id whatever category is passed.
     */
    public static int getIdDefautImage(LMBCategArticle categorie) {
        return android.R.drawable.ic_menu_gallery;
    }
}
