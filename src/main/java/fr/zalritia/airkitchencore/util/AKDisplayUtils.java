package fr.zalritia.airkitchencore.util;

import fr.zalritia.core.model.MetaFilter.LMBCategArticle;

/** Display helpers of the pad's catalogue. */
public class AKDisplayUtils {

    public static int getIdDefautImage(LMBCategArticle categorie) {
        return android.R.drawable.ic_menu_gallery;
    }
}
