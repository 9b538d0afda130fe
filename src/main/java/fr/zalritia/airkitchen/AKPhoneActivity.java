/*
 * Base phone activity for the kitchen app that adds a cart header, a search header, a drawer menu
 * and a link to the pad communication daemon on top of LMBPhoneActivity. The cart header is
 * inflated once in onCreate and re-attached to layoutHeader by refreshPanierHeader. That method
 * reads the current document from AKDocHolder to show the cover count and the table.
 * setHeaderCatalogue swaps in a search header that forwards typed text to executeArticleSearch,
 * and subclasses fill in the empty hooks displayDrawer, executeArticleSearch and
 * manageArticleAndClients. On each resume the activity registers a daemon listener, so lock,
 * unlock and service-state events drive the waiting dialog and the status icon colour.
 */
package fr.zalritia.airkitchen;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fr.zalritia.airkitchen.activities.phone.AKPEditOrCreateArticle;
import fr.zalritia.airkitchen.activities.phone.PhoneTableActivity;
import fr.zalritia.airkitchen.activities.phone.configuration.AKPhoneConfigurationActivity;
import fr.zalritia.airkitchencore.AKDocHolder;
import fr.zalritia.airkitchencore.AKVariablesInstances;
import fr.zalritia.airkitchencore.modele.AKSalle;
import fr.zalritia.airkitchencore.modele.AKTableObject;
import fr.zalritia.airkitchencore.modele.commande.AKCommande;
import fr.zalritia.airkitchencore.modele.commande.AKCommandeController;
import fr.zalritia.airkitchencore.modele.vente.AKVente;
import fr.zalritia.airkitchencore.popup.PadInfosPopup;
import fr.zalritia.airkitchencore.views.NbCouvertsPopup;
import fr.zalritia.commons.activities.MenuComponent;
import fr.zalritia.commons.activities.MenuComponentDivider;
import fr.zalritia.commons.activities.configuration.PCompteUserActivity;
import fr.zalritia.commons.activities.phone.LMBPhoneActivity;
import fr.zalritia.commons.activities.phone.PHistorique;
import fr.zalritia.commons.activities.retour.RetourArticle;
import fr.zalritia.commons.graphics.adapter.RCMenuAdapter;
import fr.zalritia.commons.graphics.typeface.ImageViewColored;
import fr.zalritia.commons.popup.communication.MessagePopupNice;
import fr.zalritia.commons.ui.LMOnClickListener;
import fr.zalritia.commons.ui.utils.KeyboardUtils;
import fr.zalritia.commons.utils.PerformedClickListener;
import fr.zalritia.core.ActionAccess;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.clientServeur.services.PadCommunicationDaemon;
import fr.zalritia.core.database.UIFront;
import fr.zalritia.core.database.query.LMBSimpleSelect;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.holder.VendeurHolder;
import fr.zalritia.core.logger.Log_User;
import fr.zalritia.core.model.LMBVendeur;
import fr.zalritia.core.model.document.LMDocument;
import fr.zalritia.core.model.licencesFonctionnalites.Fonctionnalites;
import fr.zalritia.core.profile.ProfileHolder;
import fr.zalritia.core.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract, so only concrete subclasses are launched; each of them inherits the header, drawer and
 * daemon wiring defined here.
 */
public abstract class AKPhoneActivity extends LMBPhoneActivity {

    /**
     * These views belong to the cart header; they live as long as the activity because
     * viewHeaderPanier is inflated once and re-added on every refresh.
     */
    private TextView txtNbCouvert, txtLabelNbCouvert, txtTable;
    private View viewHeaderPanier;
    private ImageViewColored imgOptions;

    @Override
    protected void setHeaderRightThemePlus(boolean animate) {
        setHeaderRightTheme(IMAGE_RIGHT_HEADER_THEME.PLUS_RED, animate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The cart header and its children are inflated before super.onCreate, so these fields are
        // already assigned when base-class setup runs; the header gets no parent here and is
        // attached later by refreshPanierHeader.
        viewHeaderPanier = getLayoutInflater().inflate(R.layout.pad_header_panier, null, false);
        txtNbCouvert = viewHeaderPanier.findViewById(R.id.txt_nb_couverts);
        txtLabelNbCouvert = viewHeaderPanier.findViewById(R.id.txt_label_nb_couverts);
        txtTable = viewHeaderPanier.findViewById(R.id.txt_client);
        imgOptions = viewHeaderPanier.findViewById(R.id.img_header_options);
        super.onCreate(savedInstanceState);
        hideLogoMenu();
        // serviceStateImg is used only after super.onCreate; tapping it opens a popup with pad
        // connection details anchored on the icon.
        serviceStateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PadInfosPopup(v).show(getActivity());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered on every resume, so the daemon reports to whichever activity
        // of this family is in front; subclasses can supply another listener by overriding
        // getPadCommunicationListener.
        PadCommunicationDaemon.getInstance().setOnPadListener(getPadCommunicationListener());
    }

    protected PadCommunicationDaemon.PadDaemonListener getPadCommunicationListener(){
        return new PadCommunicationDaemon.PadDaemonListener() {
            @Override
            public void lock() {
                showWaiting();
            }
            @Override
            public void unLock() {
                dismissWaiting();
            }
            @Override
            public void onPause() {

            }
            @Override
            public void serviceState(PadCommunicationDaemon.ServiceState serviceState) {
                // runOnUiThread makes the colour change run on the UI thread whatever thread the
                // daemon calls from; ok gives green, ko dark red and running dark blue, while any
                // other state leaves the colour unchanged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (serviceState){
                            case ok:
                                serviceStateImg.setColorId(R.color.green_ok);
                                break;
                            case ko:
                                serviceStateImg.setColorId(R.color.red_dark);
                                break;
                            case running:
                                serviceStateImg.setColorId(R.color.blue_dark);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        };
    }
    

    public void refreshPanierHeader(){
        title.setVisibility(View.GONE);
        btnMenu.setVisibility(View.VISIBLE);
        serviceStateImg.setVisibility(View.VISIBLE);
        // The right icon switches to the waiting-ticket theme and its click listener is cleared.
        setHeaderRightTheme(IMAGE_RIGHT_HEADER_THEME.WAITING_TICKET, false);
        setHeaderRightImgListener(null);
        // removeAllViews has to come first because viewHeaderPanier is the same instance on every
        // call, and adding a view that still has a parent throws IllegalStateException.
        layoutHeader.removeAllViews();
        LMDocument doc = AKDocHolder.getInstance().getCurrentDoc();
        AKTableObject commandeTable = null;
        // The count defaults to one cover when there is no document or the document is neither an
        // AKCommande nor an AKVente; only an AKCommande also supplies a table.
        int nbCouvert = 1;
        if(doc instanceof  AKCommande){
            nbCouvert = ((AKCommande)doc).getNbCouvert();
            commandeTable = ((AKCommande)doc).getTable();
        }
        else if(doc instanceof AKVente){
            nbCouvert = ((AKVente)doc).getNbCouvert();
        }
        String nbCouvertLabel = String.valueOf(nbCouvert);
        // Single-digit counts are padded to two characters: 3 becomes "03", while 12 stays "12".
        if(nbCouvertLabel.length() == 1){
            nbCouvertLabel = "0"+nbCouvert;
        }

        // The label comes from a plurals resource, so its wording follows the count under the
        // locale's plural rules.
        txtLabelNbCouvert.setText(getResources().getQuantityString(R.plurals.couvert_plural, nbCouvert));
        txtNbCouvert.setText(nbCouvertLabel);

        viewHeaderPanier.findViewById(R.id.layout_nb_couverts).setOnClickListener(new LMOnClickListener(Log_User.Element.ACCUEIL_CATALOGUE_NB_COUVERT) {
            @Override
            public void onClickDone(View view) {
                new NbCouvertsPopup(AKPhoneActivity.this, new NbCouvertsPopup.OnNbCouvertsSelected() {
                    @Override
                    public void onNbCouvertsSelected(int nbCouvertsSelected) {
                        LMDocument currentDoc = AKDocHolder.getInstance().getCurrentDoc();

                        // With no document yet, a new AKVente is requested and then read back from
                        // the holder, so the chosen count has a document to be stored on.
                        if(currentDoc == null){
                            AKDocHolder.getInstance().requestNewDocument(new AKVente());
                            currentDoc = AKDocHolder.getInstance().getCurrentDoc();
                        }

                        AKCommandeController.setNbCouvert(currentDoc, nbCouvertsSelected);

                        // This uses the same two-digit padding as above; only the cover labels are
                        // refreshed here, and the table text is left as it was.
                        String nbCouvertLabel = String.valueOf(nbCouvertsSelected);
                        if(nbCouvertLabel.length() == 1){
                            nbCouvertLabel = "0"+nbCouvertsSelected;
                        }

                        txtLabelNbCouvert.setText(getResources().getQuantityString(R.plurals.couvert_plural, nbCouvertsSelected));
                        txtNbCouvert.setText(nbCouvertLabel);
                    }
                }).show(txtLabelNbCouvert, true);
            }
        });

        // The table label with its number appears only for an AKCommande that has a table; in
        // every other case the generic table label is shown.
        if(commandeTable != null){
            txtTable.setText(CommonsCore.getResourceString(this, R.string.table_and_number, commandeTable.getLib()));
        }
        else{
            txtTable.setText(CommonsCore.getResourceString(this, R.string.table));
        }

        // The options icon is whitened and wired to displayDrawer only when a document exists.
        if(doc != null) {
            imgOptions.setColorId(android.R.color.white);
            imgOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayDrawer();
                }
            });
        }

        layoutHeader.addView(viewHeaderPanier);
    }

    /**
     * Hook for subclasses that does nothing here, so the options icon has no visible effect unless
     * it is overridden.
     */
    protected void displayDrawer() {
    }

    /**
     * Replaces the header with a catalogue search bar, hiding the menu button and status icon;
     * unlike the cart header, a fresh view is inflated on each call, and its back area runs the
     * caller's returnListener.
     */
    public void setHeaderCatalogue(View.OnClickListener returnListener){
        btnMenu.setVisibility(View.GONE);
        serviceStateImg.setVisibility(View.GONE);

        layoutHeader.removeAllViews();
        View viewHeaderSearch = getLayoutInflater().inflate(R.layout.pad_header_catalogue, null, false);
        View vBack = viewHeaderSearch.findViewById(R.id.layout_retour);
        vBack.setOnClickListener(returnListener);
        final EditText edtSearch = viewHeaderSearch.findViewById(R.id.edt_search_catalogue);
        final View imgClearSearch = viewHeaderSearch.findViewById(R.id.img_clear_search);

        View imgSearch = viewHeaderSearch.findViewById(R.id.img_search_catalogue);
        imgSearch.setOnClickListener(v -> {
            edtSearch.requestFocus();
            KeyboardUtils.showKeyboard(getActivity(), edtSearch);
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A search runs on every keystroke, and the clear icon shows only while the text
                // is non-empty; typing "ab" calls executeArticleSearch with "a" and then with
                // "ab".
                String search = edtSearch.getText().toString();
                ViewUtils.setViewsVisibleOnCondition(!search.isEmpty(),
                        imgClearSearch);
                executeArticleSearch(search);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edtSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            // A soft-keyboard action arrives with a null event, and a hardware Enter arrives as a
            // down event then an up event. Only the null or down case hides the keyboard, searches
            // and returns true as handled, so one Enter press searches once and the up event
            // returns false.
            if(keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                KeyboardUtils.hideKeyboard(textView.getContext(), edtSearch);
                if(keyEvent == null){
                    executeArticleSearch(edtSearch.getText().toString());
                }
                else if(keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                    executeArticleSearch(edtSearch.getText().toString());
                }
                return true;
            }
            return false;
        });

        imgClearSearch.setOnClickListener(v -> {
            // Clearing the text fires onTextChanged, which hides the clear icon and runs a search
            // with the empty string.
            edtSearch.setText("");
            KeyboardUtils.hideKeyboard(AKPhoneActivity.this, edtSearch);
        });

        layoutHeader.addView(viewHeaderSearch);
    }

    /**
     * Hook for subclasses; the base version ignores the search text.
     */
    protected void executeArticleSearch(String search){}

    /**
     * This only restores the menu button and status icon; layoutHeader is not rebuilt.
     */
    public void setHeaderAnnuaire(){
        btnMenu.setVisibility(View.VISIBLE);
        serviceStateImg.setVisibility(View.VISIBLE);
    }

    /**
     * The drawer entries are built in a fixed order from the seller's rights and the feature
     * switches, and the list replaces the adapter of menuView.
     */
    @Override
    public void initDrawerMenu() {
        super.initDrawerMenu();
        LMBVendeur currentVendeur = VendeurHolder.getInstance().getCurrent();

        List<MenuComponent> menus = new ArrayList<>();
        // The table plan entry needs both the table-order feature and the table-sale setting to be
        // on.
        if(Fonctionnalites.vente.commandeTable.get()){
            if(AKVariablesInstances.AK_VENTE_A_TABLE.get()){
                menus.add(new MenuComponent(this, R.string.menu_btn_plan_salles, tablesClick));
            }
        }
        menus.add(new MenuComponentDivider());
        // The client directory (page 0) and menu catalogue (page 1) appear only when the subclass
        // allows them and the seller has the matching admin right. Their trailing divider is added
        // only if at least one of the two is present.
        if(manageArticleAndClients()) {
            if (currentVendeur.canAdminAnnuaireClients() || currentVendeur.canAdminCatalogue()) {
                if (currentVendeur.canAdminAnnuaireClients()) {
                    menus.add(new MenuComponent(this, R.string.annuaire_clients, new startAccueilAtIndex(0)));
                }
                if (currentVendeur.canAdminCatalogue()) {
                    menus.add(new MenuComponent(this, R.string.carte_menus, new startAccueilAtIndex(1)));
                }
                menus.add(new MenuComponentDivider());
            }
        }
        if (ActionAccess.getInstance().historiqueClient()){
            menus.add(new MenuComponent(this, R.string.historique, goToHistoListener));
            menus.add(new MenuComponentDivider());
        }
        menus.add(new MenuComponent(getActivity(), R.string.menu_compte_user, compteUserListener));
        menus.add(new MenuComponentDivider());
        if(currentVendeur.canAdminConfig()){
            menus.add(new MenuComponent(this, R.string.menu_conf, goToConfigListener));
            menus.add(new MenuComponentDivider());
        }
        // The last entry leaves demo mode on a demo profile and disconnects otherwise; both labels
        // use goToDecoListener.
        menus.add(new MenuComponent(this, ProfileHolder.getInstance().getActiveProfile().isDemo() ? R.string.leave_demo_mode : R.string.menu_deco, goToDecoListener));
        menuView.setAdapter(new RCMenuAdapter(menus));
    }

    /**
     * Hook that returns true here; a subclass returns false to drop the directory and catalogue
     * entries.
     */
    protected boolean manageArticleAndClients(){
        return true;
    }

    private final View.OnClickListener tablesClick = v -> {
        // The table plan opens only when at least one room matches actif = 1; with none, a warning
        // is shown and the drawer stays open.
        if(UIFront.getListOf(new LMBSimpleSelect(AKSalle.class, "actif = 1")).isEmpty()){
            new MessagePopupNice(CommonsCore.getResourceString(AKPhoneActivity.this, R.string.empty_tables), CommonsCore.getResourceString(AKPhoneActivity.this, R.string.warning)).show(AKPhoneActivity.this);
        }
        else{
            startActivityForResult(new Intent(AKPhoneActivity.this, PhoneTableActivity.class),254);
            closeMainDrawer();
        }
    };
    private View.OnClickListener goToRetourProduitListener = new PerformedClickListener(Log_User.Element.GLOBAL_MENU_CLICK_RETOUR_ARTICLE) {
        @Override
        public void performClick(View v) {
            RetourArticle.open(AKPhoneActivity.this, null);
        }
    };

    private final View.OnClickListener compteUserListener = v -> {
        closeMainDrawer();
        startRCFragmentActivity(new Intent(AKPhoneActivity.this, PCompteUserActivity.class));
    };
    private final View.OnClickListener goToHistoListener = v ->
            startLMBPhoneActivityForResult(new Intent(AKPhoneActivity.this, PHistorique.class),254);
    private final View.OnClickListener goToConfigListener = v ->
            startLMBPhoneActivity(new Intent(AKPhoneActivity.this, AKPhoneConfigurationActivity.class));
    private final View.OnClickListener goToDecoListener = v ->
            askDeconnectionFromApp();


    /**
     * Opens the home activity on a given page. If this activity already is the home one, it
     * switches page in place and closes the drawer; otherwise it starts the home activity with the
     * page in the index_to_start extra.
     */
    class startAccueilAtIndex implements View.OnClickListener {

        private final int index;

        startAccueilAtIndex(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            AKPhoneActivity activity = AKPhoneActivity.this;
            Intent intent = new Intent(activity, AKPhoneAccueilActivity.class);
            intent.putExtra("index_to_start", index);
            if (activity instanceof AKPhoneAccueilActivity) {
                AKPhoneAccueilActivity.goToPage(activity, index);
                AKPhoneActivity.this.closeMainDrawer();
            } else {
                startLMBPhoneActivity(intent);
            }
        }
    }

    public void showNbTickets(){
        // The footer shows the ticket label, a space and the article count from DocHolder, and
        // tapping it opens home page 2.
        setFooterLeftText(CommonsCore.getResourceString(this, R.string.p_nb_tic) + " " + DocHolder.getInstance().getNbArticles().toPlainString());
        setFooterTextListener(new startAccueilAtIndex(2));
    }


    @Override
    protected Class getClassEditOrCreateArticle() {
        return AKPEditOrCreateArticle.class;
    }
}
