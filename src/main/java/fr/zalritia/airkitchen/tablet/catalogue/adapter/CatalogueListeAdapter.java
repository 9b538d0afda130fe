/*
 * Defines the callbacks for article picks: click and add receive the article, while a long click
 * receives only its id.
 */
package fr.zalritia.airkitchen.tablet.catalogue.adapter;

import fr.zalritia.airkitchencore.modele.article.AKArticle;

public class CatalogueListeAdapter {

    public interface OnArticleSelectedListener {
        void onClick(AKArticle article);

        void onLongClick(long idArticle);

        void onAddArticle(AKArticle article);
    }
}
