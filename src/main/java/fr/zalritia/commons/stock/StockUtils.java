/*
 * Checks an article's stock before handing it to the add callback, and shows a long toast built
 * from the article's libelle when the stock blocks the add.
 */
package fr.zalritia.commons.stock;

import android.app.Activity;
import android.widget.Toast;

import fr.zalritia.airkitchen.R;
import fr.zalritia.core.model.articles.LMBArticle;

import java.math.BigDecimal;

public class StockUtils {

    public interface OnAddArticle {
        void onAddArticle(LMBArticle article);
    }

    public static void verifieStockAddArticle(Activity activity, LMBArticle article, OnAddArticle onAddArticle) {
        BigDecimal stock = article.getStock();
        // A null stock lets the article through, while a stock of 0 or below (signum() of 0 or -1,
        // e.g. 0 or -2) blocks it.
        if (stock != null && stock.signum() <= 0) {
            Toast.makeText(activity, activity.getString(R.string.article_rupture_stock, article.getLibelle()), Toast.LENGTH_LONG).show();
        } else {
            onAddArticle.onAddArticle(article);
        }
    }
}
