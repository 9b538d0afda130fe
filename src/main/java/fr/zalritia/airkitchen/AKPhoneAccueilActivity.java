/*
 * Phone home screen that hands nearly all of its work to a PhoneAccueilActivity helper. The helper
 * is created in getContentLayout, and lifecycle events, activity results and the drawer are all
 * forwarded to it. Three fragments (panier, annuaire, catalogue) go into the helper along with an
 * ordered list of drawer options. Each option's callback mostly refreshes the panier fragment and
 * closes the options. Pages change through the static goToPage, which reaches the helper's view
 * pager. The current document comes from DocHolder and the current client from AKDocHolder.
 */
package fr.zalritia.airkitchen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.zalritia.airkitchen.activities.phone.AKPhoneResearchActivity;
import fr.zalritia.airkitchen.activities.phone.PhoneTableActivity;
import fr.zalritia.airkitchen.activities.phone.fragment.AKPFragmentAnnuaire;
import fr.zalritia.airkitchen.activities.phone.fragment.AKPFragmentPanier;
import fr.zalritia.airkitchen.activities.phone.fragment.AKPadFragmentCatalogue;
import fr.zalritia.airkitchen.panier.AKPanierOptionsManager;
import fr.zalritia.airkitchen.tablet.vente.VentePanierFragment;
import fr.zalritia.airkitchencore.AKDocHolder;
import fr.zalritia.airkitchencore.tables.TableActivity;
import fr.zalritia.commons.activities.panier.OptionLine;
import fr.zalritia.commons.activities.panier.PanierOptionsManager;
import fr.zalritia.commons.activities.phone.PhoneAccueilActivity;
import fr.zalritia.commons.graphics.LMBRefreshData;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.connecteurs.esb2.state.LMBState;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.model.document.LMBAbstractDocument;
import fr.zalritia.core.model.document.LMDocument;

import java.util.ArrayList;
import java.util.List;

public class AKPhoneAccueilActivity extends AKPhoneActivity {

    private AKPadFragmentCatalogue fragmentCatalogue;
    private AKPFragmentPanier fragmentPanier;
    /**
     * Null until getContentLayout runs. Every forwarding method below uses it without a null
     * check, so they all depend on that call having happened first.
     */
    private PhoneAccueilActivity phoneAccueilActivity;

    @Override
    protected void onResume() {
        super.onResume();
        // The header is refreshed before the helper resumes, so the helper's own resume work sees
        // an up-to-date header.
        refreshPanierHeader();
        phoneAccueilActivity.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        phoneAccueilActivity.onPause();
    }

    @Override
    protected boolean checkInformationsEntreprise() {
        return false;
    }

    @Override
    protected boolean beforeOnBackPressed() {
        if(isMainDrawerOpen()){
            closeMainDrawer();
            return true;
        }
        if(phoneAccueilActivity.hideOptions()){
            return true;
        }
        if(PhoneAccueilActivity.getCurrentIndex() != 2){
            goToPage(getActivity(), 2);
            return true;
        }
        return false;
    }

    @Override
    protected View getContentLayout(LayoutInflater inflater, ViewGroup contentLayout) {
        hideFooter();

        // The callback field is set at construction, so it is already non-null when the helper
        // receives it here.
        phoneAccueilActivity = new PhoneAccueilActivity(this, onRefreshActivityContent);
        View origLayout = phoneAccueilActivity.getContentLayout(inflater, contentLayout, false);

        // Assigned only after the helper's getContentLayout call above. That is why
        // onRefreshForPanier null-checks it.
        fragmentPanier = new AKPFragmentPanier();
        phoneAccueilActivity.initInnerScanner(AKPhoneResearchActivity.class);
        fragmentCatalogue = new AKPadFragmentCatalogue();
        phoneAccueilActivity.initFragment(fragmentPanier, new AKPFragmentAnnuaire(), fragmentCatalogue);
        phoneAccueilActivity.initOptions(initDrawerOptions());
        phoneAccueilActivity.showPitGetSolde(findViewById(R.id.button_pit_solde));
        // idArticle is not used; any added article just reloads the panier fragment's data.
        phoneAccueilActivity.initRFID(getActivity(), findViewById(R.id.btnRfid), new LMBAbstractDocument.RCResultAddArticleListener() {
            @Override
            public void onDone(long idArticle) {
                fragmentPanier.refreshDatas();
            }
        });
        return origLayout;
    }

    /**
     * Builds eight options in display order. getClickResLayoutId picks each row's layout; only the
     * create-client row uses the arrow layout, and the tarif option supplies a spinner layout
     * instead.
     */
    private List<OptionLine> initDrawerOptions() {
        List<OptionLine> options = new ArrayList<>();

        options.add(new PanierOptionsManager.OptionSaisieLibreClient() {

            @Override
            protected void onClientValidated() {
                fragmentPanier.refreshAffichageClient();
                phoneAccueilActivity.hideOptions();
            }

            @Override
            protected int getClickResLayoutId() {
                return R.layout.res_layout_pad_click_line;
            }
        });
        options.add(new PanierOptionsManager.OptionRetirerClient(getActivity()) {
            @Override
            protected void onClientRemoved() {
                fragmentPanier.refreshDatas();
                phoneAccueilActivity.hideOptions();
            }

            @Override
            protected int getClickResLayoutId() {
                return R.layout.res_layout_pad_click_line;
            }
        });
        options.add(new PanierOptionsManager.OptionCreateClient(R.string.select_client) {
            @Override
            protected void goToAnnuaire() {
                phoneAccueilActivity.hideOptions();
                goToPage(AKPhoneAccueilActivity.this, 0);
            }

            @Override
            public boolean mustBeDisplayed() {
                // Once a current client exists, this row is hidden even if the base condition
                // allows it.
                return super.mustBeDisplayed() &&
                        AKDocHolder.getInstance().getCurrentClient() == null;
            }

            @Override
            protected int getClickResLayoutId() {
                return R.layout.res_layout_pad_click_line_arrow;
            }
        });
        options.add(new AKPanierOptionsManager.OptionPlacerTable() {

            @Override
            protected void onPlacerTable() {
                phoneAccueilActivity.hideOptions();
                // Options are hidden before the table screen opens with the placer intention. Its
                // result under request code 254 comes back through onActivityResult and is passed
                // on to the helper.
                Intent i = new Intent(AKPhoneAccueilActivity.this.getActivity(), PhoneTableActivity.class);
                i.putExtra("table_selection_intention", TableActivity.Intention.placer);
                AKPhoneAccueilActivity.this.startActivityForResult(i, 254);
            }

            @Override
            protected int getClickResLayoutId() {
                return R.layout.res_layout_pad_click_line;
            }
        });
        options.add(new PanierOptionsManager.OptionAddInfoLine() {
            @Override
            protected void onInfoLineAdded() {
                fragmentPanier.refreshDatas();
                phoneAccueilActivity.hideOptions();
            }

            @Override
            protected int getClickResLayoutId() {
                return R.layout.res_layout_pad_click_line;
            }
        });
        options.add(new AKPanierOptionsManager.AKOptionAbandonVente() {
            @Override
            protected void clearDocAndRefreshPanier() {
                // The document is read before printing so that the abandon print and closeOnDelay
                // both get the same instance. When closeOnDelay returns true, nothing is cleared
                // or refreshed here.
                LMDocument currentDoc = DocHolder.getInstance().getCurrentDoc();
                printAbandonCommande(AKPhoneAccueilActivity.this, currentDoc);
                if(!VentePanierFragment.closeOnDelay(AKPhoneAccueilActivity.this.getActivity(), currentDoc)) {
                    DocHolder.getInstance().clearCurrentDoc();
                    refreshPanier();
                }
            }

            @Override
            protected void refreshPanier() {
                fragmentPanier.refreshDatas();
                phoneAccueilActivity.hideOptions();
                // Re-runs the helper's resume step so that its resume-time refresh follows the
                // panier change.
                phoneAccueilActivity.onResume();
            }

            @Override
            protected int getClickResLayoutId() {
                return R.layout.res_layout_pad_click_line;
            }
        });
        options.add(new AKPanierOptionsManager.OptionShowTarifs() {
            @Override
            protected void changePriceDisplay(boolean displayPrices) {
                fragmentPanier.refreshDatas();
                phoneAccueilActivity.hideOptions();
            }

            @Override
            protected int getClickResLayoutId() {
                return R.layout.res_layout_pad_click_line;
            }
        });
        options.add(new PanierOptionsManager.OptionTarif(R.string.tarif) {
            @Override
            protected void onTarifChanged() {
                fragmentPanier.refreshDatas();
                phoneAccueilActivity.hideOptions();
            }

            @Override
            protected int getResLayoutSpinner() {
                return R.layout.res_layout_pad_spinner_line;
            }
        });
        return options;
    }

    /**
     * Field initializer, so it exists before getContentLayout hands it to the helper. The helper
     * calls one of these methods depending on which page it refreshes.
     */
    private final PhoneAccueilActivity.OnRefreshActivityContent onRefreshActivityContent = new PhoneAccueilActivity.OnRefreshActivityContent() {
        @Override
        public void onRefreshForClient() {
            setHeaderAnnuaire();
            setActivityTitle(CommonsCore.getResourceString(AKPhoneAccueilActivity.this, R.string.annuaire));
        }

        @Override
        public void onRefreshForCatalogue() {
            // The catalogue page shows an empty title, and its header click returns to page 2.
            title.setText("");
            setHeaderCatalogue(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    goToPage(AKPhoneAccueilActivity.this, 2);
                }
            });
        }

        @Override
        public void onRefreshForPanier() {
            refreshPanierHeader();
            // Can be called during the helper's getContentLayout, before fragmentPanier is
            // assigned.
            if(fragmentPanier != null){
                fragmentPanier.refresh(new LMBRefreshData(412));
            }
        }
    };

    @Override
    protected void executeArticleSearch(String research){
        // Delegates straight to the catalogue fragment with a null second argument.
        fragmentCatalogue.executeArticleSearch(research, null);
    }

    public void refreshActivityContent() {
        phoneAccueilActivity.refreshActivityContent();
    }

    /**
     * Static so that callers holding only an Activity can switch pages; any other activity type is
     * silently ignored. The refresh flag is set before setCurrentItem, so the page change triggers
     * a refresh. For example, goToPage(this, 0) is what the create-client option uses.
     */
    public static void goToPage(Activity activity, int i){
        if(activity instanceof AKPhoneAccueilActivity){
            AKPhoneAccueilActivity akActivity = (AKPhoneAccueilActivity) activity;
            akActivity.getPhoneAccueilActivity().setRefreshTrue();
            akActivity.getPhoneAccueilActivity().viewPager.setCurrentItem(i);
        }
    }

    private PhoneAccueilActivity getPhoneAccueilActivity(){
        return phoneAccueilActivity;
    }

    @Override
    protected String getActivityTitle() {
        // No fixed title; the refresh callbacks set it per page.
        return null;
    }

    @Override
    protected void displayDrawer() {
        phoneAccueilActivity.displayOptions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first, then the helper, which includes the 254 table
        // request.
        phoneAccueilActivity.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final Bundle extras = intent.getExtras();
        if(extras != null){
            // Bundle.getInt returns 0 for a missing key, so extras without "index_to_start" still
            // move to page 0; only a negative value leaves the page unchanged.
            int pageToStart = extras.getInt("index_to_start");
            if(pageToStart >= 0) {
                goToPage(AKPhoneAccueilActivity.this, pageToStart);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        phoneAccueilActivity.onDestroy();
    }

    @Override
    public void onLMBStateChanged(LMBState oldState, LMBState lmbState) {}

    @Override
    public boolean executeOnBackPressed() {
        // Saves or updates the current document, if any, on every back press. It always returns
        // false, whether or not a save happened.
        LMDocument currentDoc = DocHolder.getInstance().getCurrentDoc();
        if (currentDoc != null) {
            currentDoc.doSaveOrUpdate(true);
        }
        return false;
    }
}
