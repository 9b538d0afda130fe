/*
 * Lists up to 200 articles that match the scanned code passed in the intent, ordered by label, so
 * one can be added to the current sale. A tap first goes through the stock check, which then calls
 * ajouter. ajouter creates a sale when no document is held, adds the line, saves the document and
 * closes with RESULT_OK.
 */
package fr.zalritia.airkitchen.activities.phone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import fr.zalritia.airkitchen.AKOnResultAddDocLine;
import fr.zalritia.airkitchen.AKPhoneActivity;
import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchencore.AKDocHolder;
import fr.zalritia.airkitchencore.modele.vente.AKVente;
import fr.zalritia.commons.activities.phone.PhoneAccueilActivity;
import fr.zalritia.commons.stock.StockUtils;
import fr.zalritia.commons.utils.SearchRequestGenerator;
import fr.zalritia.core.database.QueryExecutor;
import fr.zalritia.core.model.articles.LMBArticle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AKPhoneResearchActivity extends AKPhoneActivity {

    @Override
    protected View getContentLayout(LayoutInflater inflater, ViewGroup parent) {
        hideFooter();
        setHeaderOnBackArrow();
        String where = SearchRequestGenerator.generateWhereClause(getIntent().getStringExtra(PhoneAccueilActivity.SCANNED_CODE), true);
        List<LMBArticle> articles = new ArrayList<>();
        List<String> libs = new ArrayList<>();
        // Both lists are filled in the same order, so a clicked list position indexes both the
        // shown label and its article.
        for (HashMap<String, Object> row : QueryExecutor.rawSelect(SearchRequestGenerator.generateRequest("SELECT * FROM articles", "", where, 200, null, "lib"))) {
            LMBArticle article = new LMBArticle();
            article.setDatas(row);
            articles.add(article);
            libs.add(article.getLibelle());
        }
        ListView liste = new ListView(this);
        liste.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, libs));
        liste.setOnItemClickListener((p, v, position, id) -> StockUtils.verifieStockAddArticle(this, articles.get(position), this::ajouter));
        return liste;
    }

    private void ajouter(LMBArticle article) {
        // A new sale is requested only when no document is held, so an open order keeps receiving
        // the added lines.
        if (AKDocHolder.getInstance().isNull()) {
            AKDocHolder.getInstance().requestNewDocument(new AKVente());
        }
        // Saving and closing run only in the accepted-line callback. On refusal
        // AKOnResultAddDocLine shows a toast and this screen stays open.
        AKDocHolder.getInstance().addDocLineStdImpl(article, new AKOnResultAddDocLine(this, article, line -> {
            AKDocHolder.getInstance().doSaveOrUpdate();
            setResult(RESULT_OK);
            finish();
        }));
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.rechercher);
    }
}
