/*
 * Lets the user browse the article catalogue by category or by text search and add articles to the
 * current sale document. When the view is created it wires a three-column article grid and a
 * category grid, loads the top-level categories, and shows a default list of at most 200 available
 * articles. Picking a category or a breadcrumb entry updates the shared selected category and
 * breadcrumb path, swaps the category grid for subcategories when any exist, and then re-queries
 * articles with a raw SQL string. Adding an article goes through a stock check, creates a sale
 * document if none exists, saves it and refreshes the basket counter.
 */
package fr.zalritia.airkitchen.activities.phone.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.zalritia.airkitchen.AKOnResultAddDocLine;
import fr.zalritia.airkitchen.AKPhoneAccueilActivity;
import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchen.tablet.catalogue.adapter.CatalogueListeAdapter;
import fr.zalritia.airkitchencore.AKDocHolder;
import fr.zalritia.airkitchencore.modele.article.AKArticle;
import fr.zalritia.airkitchencore.modele.article.AKArticleCategorie;
import fr.zalritia.airkitchencore.modele.commande.AKCommande;
import fr.zalritia.airkitchencore.modele.vente.AKVente;
import fr.zalritia.commons.Appium;
import fr.zalritia.commons.activities.phone.fragment.PhoneAccueilFragment;
import fr.zalritia.commons.graphics.animation.AnimationUtils;
import fr.zalritia.commons.stock.StockUtils;
import fr.zalritia.commons.utils.FilArianeUtils;
import fr.zalritia.commons.utils.PerformedClickListener;
import fr.zalritia.commons.utils.SearchRequestGenerator;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.config.MappingManager;
import fr.zalritia.core.config.variable.instance.RoverCashVariableInstance;
import fr.zalritia.core.database.QueryExecutor;
import fr.zalritia.core.database.UIFront;
import fr.zalritia.core.database.query.LMBSimpleSelect;
import fr.zalritia.core.database.query.LMBSimpleSelectById;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.logger.Log_User;
import fr.zalritia.core.model.MetaFilter.LMBCategArticle;
import fr.zalritia.core.model.articles.LMBArticle;
import fr.zalritia.core.model.document.LMDocument;
import fr.zalritia.core.query.AlikeValuable;
import fr.zalritia.core.query.ColumnFilter;
import fr.zalritia.core.query.SearchEngine;
import fr.zalritia.core.query.UnlikeValuable;
import fr.zalritia.core.query.articles.CategoryFilter;
import fr.zalritia.core.query.articles.StatutDispoFilter;
import fr.zalritia.core.utils.DisplayUtils;
import fr.zalritia.core.utils.GetterUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AKPadFragmentCatalogue extends PhoneAccueilFragment {

    /**
     * Kept as a field because the scroll listener reads the first visible position from it.
     */
    private GridLayoutManager gridLayoutManager;
    private ViewGroup layoutCategories;
    private TextView btnSend;
    private RecyclerView gridArticles;
    private PadCatalogueAdapter articlesAdapter;
    private CategoriesPadAdapter categoriesAdapter;
    private GridView gridCategories;
    private AKArticleCategorie categFavoris;
    private ImageView imgAddPanier;
    private TextView txtNbArticles;
    private View retourPanier;
    private LinearLayout filArianeContainer;
    /**
     * Ordered breadcrumb path from the top level down; category selection and breadcrumb clicks
     * edit it in place, and a top-level selection replaces it with a new list.
     */
    private List<AKArticleCategorie> listCategsAriane = new ArrayList<>();
    private ConstraintLayout layout;
    /**
     * Base query used as is by the free-text search, which therefore does not apply the category
     * joins below.
     */
    static String SELECT = "SELECT articles.* FROM articles ";
    /**
     * Keeps only articles whose principal category is active, accepting both 'false' and 0 as
     * inactive flags; the joins can return an article more than once, so every caller appends
     * GROUP BY articles.id_article.
     */
    public static String lightSelect = SELECT + " INNER JOIN articles_categories ON " + "articles.id_article = articles_categories.id_article AND articles_categories.principal != 0 "
            + " INNER JOIN catalogue_categories ON articles_categories.id_catalogue_categorie = catalogue_categories.id_catalogue_categorie AND ( catalogue_categories.actif != 'false' AND catalogue_categories.actif != 0) ";
    /**
     * -1L means no subcategory override, so generateSearchEngine falls back to categSelected.
     */
    private long idSousCategorie = -1L;
    /**
     * Null means no category is chosen, and searchArticles then falls back to the global list.
     */
    private AKArticleCategorie categSelected;

    @Override
    protected View createView(LayoutInflater inflater) {
        // Kept in a field because initContent and the breadcrumb rebuild look up views through it.
        layout = (ConstraintLayout) inflater.inflate(R.layout.pad_fragment_catalogue, null, false);

        hideFooter();
        // Must run before initListeners, which sets click handlers on views found here.
        initContent();
        initListeners();

        return layout;
    }

    private void initContent(){
        filArianeContainer = layout.findViewById(R.id.chemin_categ_container);
        layoutCategories = layout.findViewById(R.id.layout_categories);

        gridCategories = layout.findViewById(R.id.grid_categories_catalogue);
        gridArticles = layout.findViewById(R.id.grid_articles_catalogue);
        imgAddPanier = layout.findViewById(R.id.img_background_add_panier);
        txtNbArticles = layout.findViewById(R.id.txt_nb_articles);

        btnSend = layout.findViewById(R.id.txt_btn_envoyer);
        retourPanier = layout.findViewById(R.id.txt_btn_retour_panier);
        DisplayUtils.addRippleEffect(btnSend, retourPanier);

        // Loaded before initCategories, which may put it first in the list, and before any
        // selection, since several branches compare keys against it.
        categFavoris = AKArticleCategorie.getCategFavoris(getActivity());

        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridArticles.setLayoutManager(gridLayoutManager);

        // The adapter must exist before setListGlobale, because setListOnAdapter reads its photo
        // mode.
        generateCatalogueAdapter();
        gridArticles.addOnScrollListener(onScrollListener);

        btnSend.setText(getString(R.string.send_button));

        initCategories();
        displayCategories(true);
        setListGlobale();
        refreshNbArticlesPanier();
    }

    /**
     * Définit la liste globale.
     */
    private void setListGlobale() {
        SearchEngine search = new SearchEngine();

        String statut_declinaison_affiche = MappingManager.getInstance().getVariableValue(RoverCashVariableInstance.AFFICHAGE_DECLINAISON_ARTICLE);
        // Parent display mode excludes statut_declinaison 1, children mode excludes 2, and any
        // other setting adds no variation filter.
        if(statut_declinaison_affiche.matches("rovercash_affichage_article_parent")){
            search.addFilter(new ColumnFilter("articles", "statut_declinaison", new UnlikeValuable("1")));
        } else if(statut_declinaison_affiche.matches("rovercash_affichage_articles_enfants")){
            search.addFilter(new ColumnFilter("articles", "statut_declinaison", new UnlikeValuable("2")));
        }

        search.addFilter(new ColumnFilter("articles", "statut_dispo", new AlikeValuable("1")));

        String query = lightSelect;

        query += " WHERE " + search.generateWhereClause();
        query += " GROUP BY articles.id_article";
        // There is no ORDER BY, so which 200 rows appear, and in what order, is left to the
        // database.
        query += " limit " + 200;
        setListOnAdapter(query);
    }

    private void generateCatalogueAdapter(){
        articlesAdapter = new PadCatalogueAdapter(getActivity(), onArticleSelectedListener);
        gridArticles.setAdapter(articlesAdapter);
    }
    private void initCategories(){
        List<AKArticleCategorie> listCategories = new ArrayList<>();

        boolean favoris = MappingManager.getInstance().getVariableValue(RoverCashVariableInstance.PANIER_FAVORIS_ACTIVATED);
        // The favourites pseudo-category goes first so it shows ahead of the real top-level
        // categories.
        if(favoris){
            listCategories.add(categFavoris);
        }

        // On récupère seulement les catégories ayant pour profondeur 0
        // Les autres seront récupérées après avoir cliqué sur une catégorie
        List<AKArticleCategorie> listCategoriesOfStandardCatalogue = UIFront.getListOf(new LMBSimpleSelect(AKArticleCategorie.class, "profondeur IN (0) AND (actif LIKE 'true' OR actif = 1)", "ordre_general ASC", ""));
        listCategories.addAll(listCategoriesOfStandardCatalogue);

        initCategoriesAdapter(listCategories);
    }

    private void initCategoriesAdapter(List<AKArticleCategorie> list){
        // A new adapter is built each time the grid switches level; this callback holds all the
        // selection logic.
        categoriesAdapter = new CategoriesPadAdapter(getActivity(), list, categ -> {
            categSelected = categ;

            if(categSelected !=null) {
                // For a child category, entries sharing its direct parent are removed before it is
                // appended, so switching between siblings replaces the last level. Example: with
                // [A, A1], where A1 is a child of top-level A, selecting A2 removes A1 and gives
                // [A, A2].
                if(categSelected.hasParent()){
                    if(!listCategsAriane.contains(categSelected)){
                        // Retire de l'ariane les catégories sœurs de celle sélectionnée
                        Iterator<AKArticleCategorie> iterator = listCategsAriane.iterator();
                        while (iterator.hasNext()) {
                            AKArticleCategorie oldCategs = iterator.next();
                            if(oldCategs.hasParent() && oldCategs.getDirectParent().getKeyValue() == categSelected.getDirectParent().getKeyValue()){
                                iterator.remove();
                            }
                        }
                        listCategsAriane.add(categSelected);
                    }

                }else{
                    // A top-level category starts a fresh path; initFilArianeAndSubCateg seeds it
                    // with the selection if it has children.
                    listCategsAriane = new ArrayList<>();
                }

                // Favourites has no subcategories, so the lookup is skipped for it.
                if(categSelected.getKeyValue() != categFavoris.getKeyValue()) {
                    List<AKArticleCategorie> categsSelect = UIFront.getListOf(new LMBSimpleSelect(AKArticleCategorie.class, "parent_id_catalogue_categorie=" + categSelected.getKeyValue() + " AND actif != 'false'"));
                    boolean hasSubCateg = categsSelect.size() > 0;
                    // Without children, both the breadcrumb and the current category grid stay
                    // unchanged.
                    if (hasSubCateg) {
                        initFilArianeAndSubCateg();
                    }
                }
            }
            // Runs for every selection, including null, which loads the global list.
            searchArticles();
        });
        gridCategories.setAdapter(categoriesAdapter);
    }

    private void initFilArianeAndSubCateg(){
        // The breadcrumb bar is shown and then rebuilt entirely from listCategsAriane on each
        // call.
        layout.findViewById(R.id.scroll_ariane_container).setVisibility(View.VISIBLE);
        filArianeContainer.removeAllViews();

        // Covers the empty path left by a top-level selection, so the bar still shows that
        // category.
        if(listCategsAriane.isEmpty() && categSelected != null) listCategsAriane.add(categSelected);

        TextView txtCategPrincipale = FilArianeUtils.initTextView(
                getActivity(),
                CommonsCore.getResourceString(getActivity(), R.string.categories_principales), 15, Gravity.CENTER,
                Color.DKGRAY,
                0,
                null,
                0
        );
        txtCategPrincipale.setPadding(0, 0, 10, 0);
        filArianeContainer.addView(txtCategPrincipale);
        // The root entry carries a null category, which makes the click handler return to the
        // top-level categories.
        txtCategPrincipale.setOnClickListener(new OnClickCategAriane(null));
        for (AKArticleCategorie categAriane : listCategsAriane) {
            TextView txtSeparator = FilArianeUtils.initTextView(
                    getActivity(), " > ", 19, Gravity.CENTER,
                    Color.DKGRAY,
                    0,
                    null,
                    0);
            txtSeparator.setPadding(0, 0, 10, 0);
            filArianeContainer.addView(txtSeparator);

            TextView txtCateg = FilArianeUtils.initTextView(
                    getActivity(),
                    categAriane.getLibelle(getActivity()),
                    15,
                    Gravity.CENTER,
                    Color.DKGRAY,
                    0,
                    null,
                    0);
            txtCateg.setPadding(0, 0, 10, 0);
            filArianeContainer.addView(txtCateg);

            txtCateg.setOnClickListener(new OnClickCategAriane(categAriane));
            // Test id numbered by the entry's position in the path.
            Appium.setId(txtCateg, Appium.AppiumId.ENCAISSEMENT_ITEM_FIL_ARIANE, listCategsAriane.indexOf(categAriane));
        }

        // A key of 0 gets no subcategory lookup; otherwise the category grid is replaced by the
        // children when there are any.
        if(categSelected !=null && categSelected.getKeyValue() != 0) {
            List<AKArticleCategorie> categsSelect = UIFront.getListOf(new LMBSimpleSelect(AKArticleCategorie.class, "parent_id_catalogue_categorie=" + categSelected.getKeyValue() + " AND actif != 'false'"));
            boolean hasSubCateg = categsSelect.size() > 0;
            if (hasSubCateg) {
                initCategoriesAdapter(categsSelect);
            }
        }
    }

    private void searchArticles(){
        String query;
        if(categSelected !=null) {
            // Favourites are read from articles_favoris in their stored order, cast to integer so
            // that for example 10 sorts after 9. Here any setting other than parent mode excludes
            // variation status 2.
            if (categSelected.getKeyValue() == categFavoris.getKeyValue()) {
                String statut_declinaison_affiche = MappingManager.getInstance().getVariableValue(RoverCashVariableInstance.AFFICHAGE_DECLINAISON_ARTICLE);

                query = "SELECT a.* FROM articles a JOIN articles_favoris a_f ON a.id_article = a_f.id_article"
                        + " AND a.statut_declinaison != " + (statut_declinaison_affiche.matches("rovercash_affichage_article_parent") ? "1" : "2");

                query += " GROUP BY a.id_article ORDER BY CAST(a_f.ordre AS INTEGER)";
                query += " limit " + 200;
                setListOnAdapter(query);
            } else {
                // A regular category combines the search-engine clause with an extra variation
                // status exclusion and sorts by label regardless of case.
                query = lightSelect;
                query += " WHERE " + generateSearchEngine().generateWhereClause();

                String statut_declinaison_affiche = MappingManager.getInstance().getVariableValue(RoverCashVariableInstance.AFFICHAGE_DECLINAISON_ARTICLE);
                query += " AND articles.statut_declinaison != " + (statut_declinaison_affiche.matches("rovercash_affichage_article_parent") ? "1" : "2");

                query += " GROUP BY articles.id_article";
                query += " ORDER BY articles.lib COLLATE NOCASE ASC";

                query += " limit " + 200;
                setListOnAdapter(query);
            }
        }else setListGlobale();
    }
    /**
     * Both a tap and the add button log the action and then run the stock check, which is given
     * onAddArticle as its callback; a long click does nothing.
     */
    private CatalogueListeAdapter.OnArticleSelectedListener onArticleSelectedListener = new CatalogueListeAdapter.OnArticleSelectedListener() {
        @Override
        public void onClick(final AKArticle article) {
            Log_User.logClick(Log_User.Element.ACCUEIL_CATALOGUE_CLICK_ARTICLE, article.getLibelle());
            StockUtils.verifieStockAddArticle(getActivity(), article, onAddArticle);
        }

        @Override
        public void onLongClick(long idArticle) {

        }

        @Override
        public void onAddArticle(AKArticle article) {
            Log_User.logClick(Log_User.Element.ACCUEIL_CATALOGUE_CLICK_AJOUTER_ARTICLE, article.getLibelle());
            StockUtils.verifieStockAddArticle(getActivity(), article, onAddArticle);
        }
    };

    /**
     * Callback handed to the stock check; it forwards the article to addArticle.
     */
    private final StockUtils.OnAddArticle onAddArticle = article-> addArticle(article);

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Categories are hidden as soon as the user drags a non-empty grid. They are shown
            // again when scrolling stops at the very top, meaning item 0 with its top at 0, or
            // when no view is found for the first position. The visibility checks stop the
            // animation from running again when the state is already right.
            switch (newState){
                case RecyclerView.SCROLL_STATE_IDLE:
                    int pos = gridLayoutManager.findFirstVisibleItemPosition();
                    View childView = gridLayoutManager.findViewByPosition(pos);
                    if(childView!=null){
                        if(childView.getTop() == 0 && pos == 0){
                            if(layoutCategories.getVisibility() == View.GONE) displayCategories(true);
                        }
                    }else if(layoutCategories.getVisibility() == View.GONE) displayCategories(true);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    if(articlesAdapter.getItemCount() > 0 && layoutCategories.getVisibility() == View.VISIBLE) displayCategories(false);
                    break;
            }
        }
    };

    /**
     * Générateur de moteur de recherche selon si une catégorie a été choisie ou pas
     * @return moteur de recherche
     */
    private SearchEngine generateSearchEngine(){
        SearchEngine search = new SearchEngine();

        // categSelected must not be null when no subcategory override is set; searchArticles only
        // calls this after a null check.
        long idCategToSearch = idSousCategorie != -1L ? idSousCategorie : categSelected.getKeyValue();

        // The category is reloaded by id and the filter is built to include its child categories.
        CategoryFilter catFilter = CategoryFilter.createWithChildren((LMBCategArticle) UIFront.getById(new LMBSimpleSelectById(AKArticleCategorie.class, idCategToSearch)));
        search.addFilter(catFilter);

        String statut_declinaison_affiche = MappingManager.getInstance().getVariableValue(RoverCashVariableInstance.AFFICHAGE_DECLINAISON_ARTICLE);
        if(statut_declinaison_affiche.matches("rovercash_affichage_article_parent")){
            search.addFilter(new ColumnFilter("articles", "statut_declinaison", new UnlikeValuable("1")));
        } else if(statut_declinaison_affiche.matches("rovercash_affichage_articles_enfants")){
            search.addFilter(new ColumnFilter("articles", "statut_declinaison", new UnlikeValuable("2")));
        }
        // Availability uses StatutDispoFilter here, while setListGlobale uses a raw statut_dispo
        // column filter.
        search.addFilter(new StatutDispoFilter());
        return search;
    }

    @Override
    public void executeArticleSearch(final String value, LMDocument.SourceAddArticle.ModeSaisie modeAjout) {
        // The categories panel stays open only for an empty search. Both the adapter's and the
        // fragment's selection are cleared so that later refreshes do not reapply a category.
        displayCategories(value == null || value.length() == 0);
        categoriesAdapter.nullCateg();
        categSelected = null;

        String query = SearchRequestGenerator.generateRequest(SELECT, "", SearchRequestGenerator.generateWhereClause(value, true), -1, null, null);
        setListOnAdapter(query);
    }

    private void displayCategories(boolean display){
        AnimationUtils.expandOrCollapse(layoutCategories, display);
    }
    private void setListOnAdapter(String query){
        // Runs the query on the calling thread. If the photo setting no longer matches the
        // adapter's mode, the adapter is rebuilt before the rows are set so that the new display
        // mode applies.
        List<HashMap<String, Object>> list = QueryExecutor.rawSelect(query);
        if(articlesAdapter.getModePhoto() != MappingManager.getInstance().getVariableValue(RoverCashVariableInstance.PAD_CATALOGUE_IMAGE_ACTIVATED)){
            generateCatalogueAdapter();
        }
        articlesAdapter.setArticles(list);
    }

    private void addArticle(LMBArticle article) {
        // A sale document is created on demand the first time an article is added.
        if(AKDocHolder.getInstance().isNull()) AKDocHolder.getInstance().requestNewDocument(new AKVente());
        // Once the line has been added, the document is saved, the grid is redrawn and the basket
        // badge is updated.
        AKDocHolder.getInstance().addDocLineStdImpl(article, new AKOnResultAddDocLine(getActivity(), article, lmDocLine -> {
            AKDocHolder.getInstance().doSaveOrUpdate();
            articlesAdapter.notifyDataSetChanged();
            refreshNbArticlesPanier();
        }));
    }

    private void refreshNbArticlesPanier() {
        LMDocument doc = AKDocHolder.getInstance().getCurrentDoc();
        if(doc != null){
            // intValue drops the fraction but the zero check uses the full value. Example: 2.5
            // shows the red badge with "2", and 0.5 shows the red badge with "0".
            BigDecimal nbArticlesInDoc = doc.getNbArticles();
            int nbArticles = nbArticlesInDoc.intValue();

            if (nbArticlesInDoc.compareTo(BigDecimal.ZERO) != 0) {
                imgAddPanier.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_red_border_white_bold));
                txtNbArticles.setText(GetterUtil.getString(nbArticles));
            } else{
                displayNoArticlesBtnPanier();
            }
        } else {
            displayNoArticlesBtnPanier();
        }
    }

    private void displayNoArticlesBtnPanier(){
        imgAddPanier.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_header_border_white_bold));
        txtNbArticles.setText("0");
    }

    /**
     * Handles clicks on breadcrumb entries; the root entry passes null and is logged under the
     * main-categories label.
     */
    private class OnClickCategAriane extends PerformedClickListener {
        private final AKArticleCategorie arianeCategClicked;

        public OnClickCategAriane(AKArticleCategorie cliquedElt) {
            super(Log_User.Element.ACCUEIL_CATALOGUE_CLICK_ARIANE_CATEGORIE, cliquedElt!=null ? cliquedElt.getLibelle(getActivity())
                    : CommonsCore.getResourceString(getActivity(), R.string.categories_principales));
            arianeCategClicked = cliquedElt;
        }

        @Override
        public void performClick(View view) {
            // An entry whose text is "Favoris" leaves categSelected unchanged.
            if(!StringUtils.equals(GetterUtil.getString(((TextView) view).getText()),"Favoris")){
                categSelected = arianeCategClicked;
            }
            // An entry that is not yet in the path is appended. Otherwise everything after it is
            // cut off: with [A, A1, A1a], clicking A1 gives index 1, the loop runs once for i = 2
            // and removes position 2, leaving [A, A1].
            if(!listCategsAriane.contains(arianeCategClicked)){
                listCategsAriane.add(arianeCategClicked);
            }else{
                int nbCategAriane = listCategsAriane.size();
                int index = listCategsAriane.indexOf(arianeCategClicked);
                for (int i = index+1; i < nbCategAriane; i++) {
                    listCategsAriane.remove(index+1);
                }
            }
            // A real category rebuilds the breadcrumb and subcategory grid. A null selection hides
            // the bar and reloads the top-level categories, and favourites keep the current grid.
            if(categSelected != null){
                if(categSelected.getKeyValue() != categFavoris.getKeyValue()){
                    initFilArianeAndSubCateg();
                    List<AKArticleCategorie> categsSelect = UIFront.getListOf(new LMBSimpleSelect(AKArticleCategorie.class, "parent_id_catalogue_categorie=" + categSelected.getKeyValue() + " AND actif != 'false'"));
                    boolean hasSubCateg = categsSelect.size() > 0;
                    if (hasSubCateg) {
                        initCategoriesAdapter(categsSelect);
                    }
                }
            }else {
                layout.findViewById(R.id.scroll_ariane_container).setVisibility(View.GONE);
                initCategories();
            }
            searchArticles();
        }
    }

    private void initListeners(){
        // Returns to page 2 without touching the current document.
        retourPanier.setOnClickListener(view -> {
            AKPhoneAccueilActivity.goToPage(getActivity(), 2);
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An on-site order is handed to AKPFragmentPanier.sendNextOrder. Any other
                // document is saved if present and then cleared, and the switch to page 2 is
                // posted on the main looper with a 1000 ms delay.
                if(AKDocHolder.getInstance().isCommande() && AKDocHolder.getInstance().isSurPlace()){
                    AKPFragmentPanier.sendNextOrder(getActivity(), (AKCommande) DocHolder.getInstance().getCurrentDoc());
                } else {
                    if(DocHolder.getInstance().isNotNull()) {
                        DocHolder.getInstance().getCurrentDoc().doSaveOrUpdate(true);
                    }
                    DocHolder.getInstance().clearCurrentDoc();
                    new Handler(Looper.getMainLooper()).postDelayed(() -> AKPhoneAccueilActivity.goToPage(getActivity(), 2), 1000);
                }
            }
        });
    }

    @Override
    public void refreshDatas() {
        articlesAdapter.notifyDataSetChanged();
        refreshNbArticlesPanier();
    }

    @Override
    public void onVendeurChange() {

    }

    @Override
    public int getIndex() {
        return 1;
    }
}
