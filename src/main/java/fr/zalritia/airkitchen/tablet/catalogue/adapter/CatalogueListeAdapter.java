package fr.zalritia.airkitchen.tablet.catalogue.adapter;

import fr.zalritia.airkitchencore.modele.article.AKArticle;

/** The catalogue's article lists; the pad's grid tells its selections through this listener. */
public class CatalogueListeAdapter {

    public interface OnArticleSelectedListener {
        void onClick(AKArticle article);

        void onLongClick(long idArticle);

        void onAddArticle(AKArticle article);
    }
}
