/*
 * Phone basket screen for the document held by DocHolder. It shows either an empty-basket group or
 * a drag-sortable list of the document's lines. Refresh requests arrive as LMBRefreshData codes:
 * 412 and 415 redraw and 413 rebuilds the adapter, and refresh ignores all of them until
 * initContent has run. Buttons send the next preparation order, print the bill, open the table
 * plan or the orders in progress, or start payment. Bill and payment first go through menu
 * identification and an amount check. closeOnDelay ends most flows by opening the next screen
 * after 200 ms and clearing the current document.
 */
package fr.zalritia.airkitchen.activities.phone.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import fr.zalritia.airkitchen.AKPhoneAccueilActivity;
import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchen.activities.phone.AKCommandesEnCoursActivity;
import fr.zalritia.airkitchen.activities.phone.PhoneTableActivity;
import fr.zalritia.airkitchen.tablet.vente.adapter.panier.PanierDragSortAdapter;
import fr.zalritia.airkitchencore.AKActions_Bridge;
import fr.zalritia.airkitchencore.AKDocHolder;
import fr.zalritia.airkitchencore.AKVariablesConstantes;
import fr.zalritia.airkitchencore.AKVariablesInstances;
import fr.zalritia.airkitchencore.clientServeur.AKAction_Core;
import fr.zalritia.airkitchencore.modele.AKSalle;
import fr.zalritia.airkitchencore.modele.commande.AKCommande;
import fr.zalritia.airkitchencore.popup.MenuIdentificationPopup;
import fr.zalritia.commons.activities.encaissement.displayDatas.Encaissement;
import fr.zalritia.commons.activities.phone.LMBPhoneActivity;
import fr.zalritia.commons.activities.phone.PhoneAddRemiseActivity;
import fr.zalritia.commons.activities.phone.adapter.IAskRefresh;
import fr.zalritia.commons.activities.phone.fragment.PhoneAccueilFragment;
import fr.zalritia.commons.graphics.LMBRefreshData;
import fr.zalritia.commons.graphics.OnDataRefresh;
import fr.zalritia.commons.graphics.dragRecyclerViewHelper.SimpleItemTouchHelperCallback;
import fr.zalritia.commons.graphics.typeface.ImageViewColored;
import fr.zalritia.commons.popup.ValidationPopup;
import fr.zalritia.commons.popup.communication.MessagePopupNice;
import fr.zalritia.commons.popup.communication.RCToast;
import fr.zalritia.commons.popup.print.MultiPrintingPopup;
import fr.zalritia.commons.utils.PerformedClickListener;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.database.UIFront;
import fr.zalritia.core.database.query.LMBSimpleSelect;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.logger.Log_User;
import fr.zalritia.core.model.articles.compositions.IdentificatedMenu;
import fr.zalritia.core.model.articles.compositions.MenuIdentificationProcess;
import fr.zalritia.core.model.clients.Client;
import fr.zalritia.core.model.document.LMBBonPreparation;
import fr.zalritia.core.model.document.LMBDocLine;
import fr.zalritia.core.model.document.LMBDocLineStandard;
import fr.zalritia.core.model.document.LMBVente;
import fr.zalritia.core.model.document.LMDocument;
import fr.zalritia.core.printer.utils.MultiPrintingLine;
import fr.zalritia.core.utils.DisplayUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * Also answers IAskRefresh requests: askRefreshAll rebuilds the list and asks the host activity to
 * refresh.
 */
public class AKPFragmentPanier extends PhoneAccueilFragment implements IAskRefresh {
    private ConstraintLayout layout, layoutAdd;
    private RecyclerView panier;
    private View venteEmpty, layoutCommandes;
    /**
     * Asks the home activity to show page index 1; initListeners attaches it to img_more_panier.
     */
    private final View.OnClickListener goToCatalogue = new PerformedClickListener(Log_User.Element.PANIER_CLICK_PANIER_VIDE) {
        @Override
        public void performClick(View v) {
            AKPhoneAccueilActivity.goToPage(getActivity(), 1);
        }
    };
    private final View.OnClickListener goToPlan = new PerformedClickListener(Log_User.Element.PANIER_CLICK_PLAN) {
        @Override
        public void performClick(View v) {
            // The table plan is refused when no AKSalle row has actif = 1; a warning popup is
            // shown and nothing is saved or cleared.
            if (UIFront.getListOf(new LMBSimpleSelect(AKSalle.class, "actif = 1")).isEmpty()) {
                new MessagePopupNice(CommonsCore.getResourceString(getActivity(), R.string.empty_tables), CommonsCore.getResourceString(getActivity(), R.string.warning)).show(getActivity());
                return;
            }
            // Any current document is saved and sent before leaving. It is then cleared in every
            // case, so the table screen opens with no document selected.
            DocHolder holder = DocHolder.getInstance();
            if (holder.isNotNull()) {
                holder.getCurrentDoc().saveAndSend();
            }
            holder.clearCurrentDoc();

            Intent intent = new Intent(getActivity(), PhoneTableActivity.class);
            // Request code 254 is the same one used by closeOnDelay and onClickCommandes.
            startActivityForResult(intent, 254);
        }
    };

    private TextView txtNomClient;
    private TextView btnSend;

    private PanierDragSortAdapter panierAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private ImageViewColored imgBtnAddition;
    private ImageViewColored imgBtnCommandes;
    private ImageViewColored imgBtnEncaisser;
    private TextView txtBtnAddition;
    private TextView txtBtnCommandes;
    private TextView txtBtnEncaisser;

    /**
     * Only forwards to AKPhoneAccueilActivity; with any other host activity, or a null one,
     * nothing happens.
     */
    protected void refreshActivityContent(Activity activity) {
        if(activity instanceof AKPhoneAccueilActivity) {
            ((AKPhoneAccueilActivity)activity).refreshActivityContent();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {

        layout = (ConstraintLayout) inflater.inflate(R.layout.pad_fragment_vente, null, false);

        // initContent must run before anything reads the view fields. It also sets isInit, which
        // gates every refresh call.
        hideFooter();
        initContent();
        initListeners();
        return layout;
    }

    /**
     * False until createView has run initContent. refresh returns at once while it is false, so an
     * early onDataRefresh or refreshDatas cannot reach unbound views.
     */
    private boolean isInit;
    private void initContent() {
        isInit = true;

        txtNomClient = layout.findViewById(R.id.txt_nom_client);
        panier = layout.findViewById(R.id.p_panier);

        // improve performance if you know that changes in content
        // do not change the layout size of the RecyclerView

        panier.setHasFixedSize(true);

        // use a linear layout manager
        panier.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Change animations are switched off and given a zero duration, so a row rebound by
        // refresh does not cross-fade. Adding or removing a line still animates for 200 ms.
        RecyclerView.ItemAnimator anim = panier.getItemAnimator();
        if (anim instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) anim).setSupportsChangeAnimations(false);
        }
        if(anim != null) {
            anim.setAddDuration(200);
            anim.setRemoveDuration(200);
            anim.setChangeDuration(0);
        }

        venteEmpty = layout.findViewById(R.id.group_panier_vide);
        layoutCommandes = layout.findViewById(R.id.layout_commandes);
        btnSend = layout.findViewById(R.id.btn_send);

        layoutAdd = layout.findViewById(R.id.layout_add_panier);

        imgBtnCommandes = layout.findViewById(R.id.img_commandes_panier);
        txtBtnCommandes = layout.findViewById(R.id.txt_label_commandes);

        imgBtnAddition = layout.findViewById(R.id.img_addition_panier);
        txtBtnAddition = layout.findViewById(R.id.txt_btn_addition);

        imgBtnEncaisser = layout.findViewById(R.id.img_encaisser_panier);
        txtBtnEncaisser = layout.findViewById(R.id.txt_btn_encaisser);

        // Sets the send button and the add-area offset to match the document already held when the
        // view is first built.
        refreshBtnSend();
    }

    private void initListeners() {
        layout.findViewById(R.id.img_more_panier).setOnClickListener(goToCatalogue);
        layout.findViewById(R.id.layout_encaisser_panier).setOnClickListener(new AKEncaissementClickListener());
        layout.findViewById(R.id.img_plan_panier).setOnClickListener(goToPlan);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment redraws the basket with the 412 path.
        refresh(new LMBRefreshData(412));
    }


    @Override
    public int getIndex() {
        // Index reported to the PhoneAccueilFragment base; it is a different value from the 1 that
        // goToCatalogue passes.
        return 2;
    }

    /**
     * Code 412 is forwarded to refresh. Code 414 opens the discount screen for the LMBDocLine
     * carried in data.obj, passing its position as "line_index". All other codes are ignored.
     */
    private final OnDataRefresh onDataRefresh = new OnDataRefresh() {
        @Override
        public void onDataRefresh(LMBRefreshData data) {
            LMDocument doc = DocHolder.getInstance().getCurrentDoc();
            switch (data.code) {
                case 412:
                    refresh(data);
                    break;

                case 414:
                    Intent intent = new Intent(getActivity(), PhoneAddRemiseActivity.class);
                    intent.putExtra("line_index", doc.getIndexOfDocLine((LMBDocLine) data.obj));
                    getActivity().startActivity(intent);
                    break;
            }
        }
    };

    /**
     * For 412 and 415, a missing or empty document shows the empty group. Otherwise the adapter is
     * created once and reused afterwards. Code 413 always builds a new adapter and attaches it.
     */
    public void refresh(LMBRefreshData data) {
        if (!isInit) return;
        switch (data.code) {
            case 412:
            case 415: {
                if (panier != null) {
                    LMDocument currentDoc = DocHolder.getInstance().getCurrentDoc();
                    // The || short-circuits, so isEmpty is only called when DocHolder reports a
                    // document.
                    if (DocHolder.getInstance().isNull() || currentDoc.isEmpty()) {
                        panier.setVisibility(View.GONE);
                        txtNomClient.setVisibility(View.GONE);
                        venteEmpty.setVisibility(View.VISIBLE);
                    } else {
                        venteEmpty.setVisibility(View.GONE);
                        refreshAffichageClient();
                        // The first draw creates and attaches the adapter. Later draws reuse it
                        // with refresh(true), and the attached adapter is then refreshed again
                        // with false once the list is visible.
                        if(this.panierAdapter == null){
                            instantiateAdapter();
                            panier.setAdapter(panierAdapter);
                        } else {
                            panierAdapter.refresh(true);
                        }
                        panier.setVisibility(View.VISIBLE);
                        if(panier.getAdapter() != null){
                            ((PanierDragSortAdapter)panier.getAdapter()).refresh(false);
                        }
                    }
                }
                // Runs even when panier is null, so the send button tracks the document on every
                // 412 or 415.
                refreshBtnSend();
                break;
            }
            case 413: {
                // No empty-document check here: the list is rebound, but visibility is left as the
                // last 412 or 415 set it.
                instantiateAdapter();
                panier.setAdapter(panierAdapter);
                refreshBtnSend();
                break;
            }
        }
    }

    /**
     * Reads AKDocHolder rather than DocHolder. The name is hidden when there is no document, or
     * when there is no Client and getNomClient is empty. A linked Client's display name takes
     * priority over the free-text name. Example: client null and nomClient "Table 4" shows "Table
     * 4".
     */
    public void refreshAffichageClient() {
        LMDocument currentDoc = AKDocHolder.getInstance().getCurrentDoc();
        if (currentDoc != null) {
            Client client = currentDoc.getClient();
            if (client == null && currentDoc.getNomClient().isEmpty()) {
                txtNomClient.setVisibility(View.GONE);
            } else {
                txtNomClient.setVisibility(View.VISIBLE);
                if (client != null) {
                    txtNomClient.setText(currentDoc.getClient().getNameToDisplayRC(getActivity(), false));
                } else {
                    txtNomClient.setText(currentDoc.getNomClient());
                }
            }
        } else {
            txtNomClient.setVisibility(View.GONE);
        }
    }

    private void instantiateAdapter() {
        // The listener connects row actions back to this fragment: redraw, send the next order,
        // and open the discount screen for a line.
        panierAdapter = new PanierDragSortAdapter(getActivity(), panier, new PanierDragSortAdapter.PanierListener() {
            @Override
            public void refresh() {
                // Goes through the field, so it refreshes whichever adapter is current when the
                // callback fires.
                panierAdapter.refresh(true);
            }

            @Override
            public void onCallNextOrdre() {
                LMDocument currentDoc = DocHolder.getInstance().getCurrentDoc();
                // Sending is skipped silently when the current document is not an AKCommande.
                if(currentDoc instanceof AKCommande) {
                    sendNextOrder(getActivity(), (AKCommande) currentDoc);
                }
            }

            @Override
            public void openRemise(LMBDocLineStandard docLine) {
                Intent intent = new Intent(getActivity(), PhoneAddRemiseActivity.class);
                // The line position is taken with indexOf here, while the 414 path uses
                // getIndexOfDocLine.
                intent.putExtra("line_index", DocHolder.getInstance().getCurrentDoc().indexOf(docLine));
                getActivity().startActivity(intent);
            }
        });

        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(panierAdapter);
        // The previous touch helper is detached first. Without this, a rebuilt adapter would leave
        // the old helper on the same RecyclerView, still handling drags for the discarded adapter.
        if(mItemTouchHelper != null) mItemTouchHelper.attachToRecyclerView(null);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(panier);

    }

    private final View.OnClickListener onClickSendFirstOrder = new PerformedClickListener(Log_User.Element.ACCUEIL_PANIER_ENVOYER) {
        @Override
        public void performClick(View v) {
            // Unchecked cast: refreshBtnSend only attaches this listener when the current document
            // was an AKCommande.
            AKCommande commande = (AKCommande) DocHolder.getInstance().getCurrentDoc();
            sendNextOrder(getActivity(), commande);
        }
    };

    /**
     * The three cases are checked in order. First, an AKCommande whose getOrdrePreparation is
     * below 0 and that has lines gets the send label and the first-order listener; for example,
     * order -1 with two lines shows "send". Second, any other LMBVente gets a button that saves
     * and closes. Third, anything else hides the button.
     */
    private void refreshBtnSend() {
        LMDocument commande = AKDocHolder.getInstance().getCurrentDoc();
        if (commande instanceof AKCommande && ((AKCommande) commande).getOrdrePreparation() < 0 && !commande.isEmpty()) {
            displaySend(true);
            btnSend.setText(getActivity().getResources().getString(R.string.send_button));
            btnSend.setOnClickListener(onClickSendFirstOrder);
        }else if(commande instanceof LMBVente){
            // This branch does not set the label, so the text is whatever the layout or an earlier
            // call left.
            displaySend(true);
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(DocHolder.getInstance().isNotNull()){
                        // doSaveOrUpdate(true) runs only when a document is held; the screen is
                        // closed either way.
                        DocHolder.getInstance().getCurrentDoc().doSaveOrUpdate(true);
                    }
                    closeOnDelay(getActivity());
                }
            });
        } else {
            displaySend(false);
            btnSend.setOnClickListener(null);
        }
    }

    /**
     * Besides showing or hiding btnSend, it moves the add-area background. Its top is tied to
     * layoutAdd's top with a 60 dp margin when the button is visible, and with 0 otherwise.
     */
    private void displaySend(boolean isVisible){
        btnSend.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        ConstraintSet setAdd = new ConstraintSet();
        setAdd.clone(layoutAdd);
        // The old top constraint is cleared first, so connect replaces it instead of adding to it.
        setAdd.clear(R.id.img_background_add_panier, ConstraintSet.TOP);
        setAdd.connect(R.id.img_background_add_panier, ConstraintSet.TOP, layoutAdd.getId(), ConstraintSet.TOP, isVisible ? DisplayUtils.convertDpToPixelInt(60,getActivity()) : 0);
        setAdd.applyTo(layoutAdd);
    }

    /**
     * Static so it can be called without a fragment instance; all UI feedback goes through the
     * given activity. No printers and no zones each schedule the close and show a short toast.
     * Lines to print open a MultiPrintingPopup that closes only when the popup calls back. onDone
     * closes directly.
     */
    public static void sendNextOrder(Activity activity, AKCommande commande) {
        AKActions_Bridge.sendNextOrder(commande, new AKAction_Core.PrintBdpResult() {
            @Override
            public void onPrintersEmpty() {
                close();
                RCToast.makeText(activity, activity.getResources().getString(R.string.erreur_aucune_imprimante_connectee), Toast.LENGTH_SHORT);
            }

            @Override
            public void onZonesEmpty() {
                close();
                RCToast.makeText(activity, activity.getResources().getString(R.string.erreur_aucune_zone_associe), Toast.LENGTH_SHORT);
            }

            // A named method so it can be handed to MultiPrintingPopup as this::close.
            private void close() {
                closeOnDelay(activity);
            }

            @Override
            public void linesToPrint(LMBBonPreparation bon, List<MultiPrintingLine> lines) {
                new MultiPrintingPopup(activity, lines, this::close).show();
            }

            @Override
            public void onDone() {
                close();
            }
        });
    }
    /**
     * Posts to the main looper, so it can be called from any thread and always returns true. After
     * 200 ms it opens the table plan for an on-site document, and the orders in progress
     * otherwise, using request code 254.
     */
    public static boolean closeOnDelay(Activity current) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            // isSurPlace is read when the delayed task runs, before clearCurrentDoc, so the
            // destination depends on the document held at that moment.
            Intent intent = new Intent(current, AKDocHolder.getInstance().isSurPlace()
                    ? PhoneTableActivity.class :
                    AKCommandesEnCoursActivity.class);
            current.startActivityForResult(intent, 254);
            // Exact class comparison: only AKPhoneAccueilActivity itself stays open, while any
            // other caller, including a subclass, is finished.
            if(current.getClass() != AKPhoneAccueilActivity.class){
                current.finish();
            }
            // Cleared after the next screen is started, so a document selected meanwhile is
            // dropped too.
            DocHolder.getInstance().clearCurrentDoc();

        }, 200);
        return true;
    }


    @Override
    public void refreshDatas() {
        // 413 rebuilds the adapter, then the action buttons and the send button are recoloured and
        // rewired for the current document.
        refresh(new LMBRefreshData(413));
        refreshButtons();
        refreshBtnSend();
    }

    /**
     * Orders in progress are always white and clickable. The bill button is enabled only for a
     * non-empty on-site document. The payment button is only recoloured here; its click listener
     * is set once in initListeners, whatever its colour.
     */
    private void refreshButtons() {
        LMDocument commande = AKDocHolder.getInstance().getCurrentDoc();

        imgBtnCommandes.setColorId(android.R.color.white);
        txtBtnCommandes.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        layoutCommandes.setOnClickListener(onClickCommandes);

        if (commande != null && !commande.isEmpty()) {

            if (AKDocHolder.getInstance().isSurPlace()) {
                imgBtnAddition.setColorId(android.R.color.white);
                imgBtnAddition.setOnClickListener(onClickAddition);
                txtBtnAddition.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
            } else {
                imgBtnAddition.setColorId(R.color.grey);
                imgBtnAddition.setOnClickListener(null);
                txtBtnAddition.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey));
            }

            imgBtnEncaisser.setColorId(android.R.color.white);
            txtBtnEncaisser.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));

        } else {
            imgBtnAddition.setColorId(R.color.grey);
            imgBtnAddition.setOnClickListener(null);
            imgBtnEncaisser.setColorId(R.color.grey);
            txtBtnAddition.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey));
            txtBtnEncaisser.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey));
        }
    }

    /**
     * Saves and sends any current document before opening the orders in progress. Unlike goToPlan,
     * it does not clear the document.
     */
    private View.OnClickListener onClickCommandes = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(DocHolder.getInstance().isNotNull()){
                DocHolder.getInstance().getCurrentDoc().saveAndSend();
            }
            Intent intent = new Intent(getActivity(), AKCommandesEnCoursActivity.class);
            getActivity().startActivityForResult(intent, 254);
        }
    };

    /**
     * Payment button listener built on Encaissement.OnClickEncaisser for the host activity. It
     * checks the total first, then runs menu identification before the inherited payment start.
     */
    private class AKEncaissementClickListener extends Encaissement.OnClickEncaisser {

        public AKEncaissementClickListener() {
            super(getActivity());
        }

        @Override
        public void performClick(View v) {
            LMDocument document = DocHolder.getInstance().getCurrentDoc();
            // A click with no current document does nothing, and no amount check runs.
            if(document == null) return;
            refreshMontantTotal(() -> {
                suite(v, document);
            });
        }

        private void suite(View v, LMDocument document){
            // String.matches compares the IDENTIFICATION_MENUS setting, as a regular expression,
            // with the name of the none value. For any other setting the menus are identified
            // first. An empty result goes straight to start; otherwise a MenuIdentificationPopup
            // runs and start follows its onDone.
            if (!AKVariablesInstances.IDENTIFICATION_MENUS.get().matches(AKVariablesConstantes.MENU_IDENTIFICATION_VALUES.none.name())) {
                new MenuIdentificationProcess(document, new MenuIdentificationProcess.MenuIdentificationListener() {
                    @Override
                    public void identifiedMenus(List<IdentificatedMenu> result) {
                        if (result.isEmpty()) {
                            start(document);
                        } else {
                            ((LMBPhoneActivity) getActivity()).pop(new MenuIdentificationPopup(document, result, new MenuIdentificationPopup.IdentificationListener() {
                                @Override
                                public void showLoading() {
                                }

                                @Override
                                public void onDone() {
                                    start(document);
                                }
                            }));
                        }
                    }
                }).execute();
            } else {
                // With identification set to none, the base class's own click handling runs
                // instead of start.
                super.performClick(v);
            }
        }
    }

    /**
     * Bill printing uses the same identification step as payment but in the opposite order: menus
     * are identified first, and the amount is checked only afterwards in
     * refreshBeforePrintAddition.
     */
    private final View.OnClickListener onClickAddition = new PerformedClickListener(Log_User.Element.ACCUEIL_PANIER_PRINT_ADDITION) {
        @Override
        public void performClick(View v) {
            //Ticket addition
            final LMDocument document = DocHolder.getInstance().getCurrentDoc();
            // With no document the click is ignored; refreshButtons also keeps this listener off
            // unless a non-empty on-site document exists.
            if (document == null)
                return;

            if (!AKVariablesInstances.IDENTIFICATION_MENUS.get().matches(AKVariablesConstantes.MENU_IDENTIFICATION_VALUES.none.name())) {
                new MenuIdentificationProcess(document, new MenuIdentificationProcess.MenuIdentificationListener() {
                    @Override
                    public void identifiedMenus(List<IdentificatedMenu> result) {
                        if (result.isEmpty()) {
                            refreshBeforePrintAddition(document);
                        } else {
                            ((LMBPhoneActivity) getActivity()).pop(new MenuIdentificationPopup(document, result, new MenuIdentificationPopup.IdentificationListener() {
                                @Override
                                public void showLoading() {
                                }

                                @Override
                                public void onDone() {
                                    refreshBeforePrintAddition(document);
                                }
                            }));
                        }
                    }
                }).execute();
            } else {
                refreshBeforePrintAddition(document);
            }
        }
    };

    /**
     * Runs the amount check so the bill is printed only after checkMontant has reported.
     */
    private void refreshBeforePrintAddition(LMDocument document) {
        refreshMontantTotal(new Runnable() {
            @Override
            public void run() {
                doPrintAddition(document);
            }
        });
    }

    private void doPrintAddition(final LMDocument document) {
        // Casts to AKCommande. Only success and missing printers show anything; no seller, start
        // and failure are left silent.
        AKActions_Bridge.printAddition((AKCommande) document, new AKAction_Core.PrintAdditionResult() {
            @Override
            public void onSuccess() {
                new ValidationPopup(getActivity(), CommonsCore.getResourceString(getActivity(), R.string.addition_envoyee)).show();
            }

            @Override
            public void onNoVendeur() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onPrintersEmpty() {
                new MessagePopupNice(getActivity().getResources().getString(R.string.erreur_aucune_imprimante_connectee), getActivity().getResources().getString(R.string.warning)).show(getContext());
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    public void onVendeurChange() {}
    /**
     * Each amount change is saved through DocHolder at once.
     */
    @Override
    public void onAmountChanged() {
        DocHolder.getInstance().doSaveOrUpdate();
    }

    @Override
    public void askRefreshAll() {
        // 413 replaces the adapter, and the host activity is asked to refresh. The new adapter
        // then gets refresh(true).
        refresh(new LMBRefreshData(413));
        refreshActivityContent(getActivity());
        if(panierAdapter != null){
            panierAdapter.refresh(true);
        }
    }

    /**
     * Vérifie le montant du document courant, puis exécute le runnable.
     */
    public void refreshMontantTotal(Runnable runnable) {
        // The total computed by DocHolder.getMontant is passed to checkMontant. Every outcome runs
        // the continuation, including no document.
        BigDecimal montantLignes = DocHolder.getInstance().getMontant();
        DocHolder.getInstance().checkMontant(montantLignes, new DocHolder.CheckMontantListener() {
            @Override
            public void onDocNull() {
                runnable.run();
            }

            @Override
            public void onMontantOk() {
                runnable.run();
            }

            @Override
            public void onMontantKo(BigDecimal montantReel) {
                // On a mismatch the continuation runs first. A toast then shows the corrected
                // amount, and the basket is redrawn with code 412.
                runnable.run();
                RCToast.makeText(getActivity(), "Montant mis à jour, nouveau montant : " + montantReel);
                refresh(new LMBRefreshData(412));
            }
        });
    }

}
