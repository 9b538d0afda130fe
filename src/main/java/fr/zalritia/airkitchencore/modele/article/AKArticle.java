package fr.zalritia.airkitchencore.modele.article;

import fr.zalritia.core.model.articles.LMBArticle;

/** An article as the pad's catalogue and documents use it. */
public class AKArticle extends LMBArticle {
}
