/*
 * Handles the doc holder's answer to an add-line request for one article. An accepted line goes to
 * the caller's consumer, and a refused one shows a long toast that names the article.
 */
package fr.zalritia.airkitchen;

import android.app.Activity;
import android.widget.Toast;

import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.model.articles.LMBArticle;
import fr.zalritia.core.model.document.LMBDocLineStandard;
import fr.zalritia.core.model.document.LMDocument;

import java.util.function.Consumer;

public class AKOnResultAddDocLine implements DocHolder.OnResultAddDocLine {

    private final Activity activity;
    private final LMBArticle article;
    private final Consumer<LMBDocLineStandard> onDocLineAdded;

    public AKOnResultAddDocLine(Activity activity, LMBArticle article, Consumer<LMBDocLineStandard> onDocLineAdded) {
        this.activity = activity;
        this.article = article;
        this.onDocLineAdded = onDocLineAdded;
    }

    @Override
    public void onLineAdded(LMBDocLineStandard line) {
        onDocLineAdded.accept(line);
    }

    @Override
    public void onRefused(LMDocument doc) {
        // The refused document is not used. The message takes its label from the article given at
        // construction, so each instance serves one article.
        Toast.makeText(activity, activity.getString(R.string.document_valide_ajout_refuse, article.getLibelle()), Toast.LENGTH_LONG).show();
    }
}
