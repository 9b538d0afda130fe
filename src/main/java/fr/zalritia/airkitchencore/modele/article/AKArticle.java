/*
 * Article type for this app, adding nothing to LMBArticle.
 */
package fr.zalritia.airkitchencore.modele.article;

import fr.zalritia.core.model.articles.LMBArticle;

public class AKArticle extends LMBArticle {
}
