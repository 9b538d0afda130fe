/*
 * Builds the phone home screen as a helper owned by a host activity. getContentLayout inflates the
 * layout and finds the pager and the options panel, and initFragment fills a three-page pager from
 * the fragments. The host then forwards its lifecycle and result calls to this helper. The
 * selected page is kept in a static field shared by every instance, and each page change or resume
 * reports it to the host through OnRefreshActivityContent. getContentLayout must run before the
 * other methods that use views, and initFragment before onResume or onActivityResult.
 */
package fr.zalritia.commons.activities.phone;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.activities.panier.OptionLine;
import fr.zalritia.commons.activities.phone.fragment.PhoneAccueilFragment;
import fr.zalritia.commons.scanner.CameraScanner;
import fr.zalritia.commons.scanner.ScannerUtils;
import fr.zalritia.core.ActionAccess;
import fr.zalritia.core.model.document.LMBAbstractDocument;
import fr.zalritia.core.model.licencesFonctionnalites.Fonctionnalites;
import fr.zalritia.core.utils.ViewUtils;

import java.util.Arrays;
import java.util.List;

/** The phone home: pager (0 annuaire, 1 catalogue, 2 panier), options, scanner. */
public class PhoneAccueilActivity {

    /**
     * Intent extra read by initFragment to choose the first page; when it is absent, page 2 is
     * shown.
     */
    public static final String INDEX_TO_START = "index_to_start";
    public static final String SCANNED_CODE = "scanned_code";

    /**
     * Host callbacks, one per page; refreshActivityContent picks which one to call from
     * currentIndex.
     */
    public interface OnRefreshActivityContent {
        void onRefreshForClient();

        void onRefreshForCatalogue();

        void onRefreshForPanier();
    }

    /**
     * Static, so getCurrentIndex answers without an instance; the value outlives the screen until
     * onDestroy sets it back to 2.
     */
    private static int currentIndex = 2;

    private final Activity activity;
    private final OnRefreshActivityContent onRefreshActivityContent;
    public ViewPager viewPager;
    private View layout;
    private View optionsBackground;
    private ViewGroup layoutOptions;
    private List<PhoneAccueilFragment> fragments;
    private List<OptionLine> options;
    /**
     * Set by setRefreshTrue and used up by the next page change, which refreshes only the page
     * being selected.
     */
    private boolean refresh;

    public PhoneAccueilActivity(Activity activity, OnRefreshActivityContent onRefreshActivityContent) {
        this.activity = activity;
        this.onRefreshActivityContent = onRefreshActivityContent;
    }

    public static int getCurrentIndex() {
        return currentIndex;
    }

    public View getContentLayout(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        layout = inflater.inflate(R.layout.phone_accueil_activity, parent, attachToRoot);
        viewPager = layout.findViewById(R.id.view_pager_accueil);
        optionsBackground = layout.findViewById(R.id.layout_options_background);
        optionsBackground.setOnClickListener(v -> hideOptions());
        layoutOptions = layout.findViewById(R.id.layout_options);
        return layout;
    }

    /**
     * Arguments arrive as panier, annuaire, catalogue but are stored as annuaire, catalogue,
     * panier, so the list index matches pages 0, 1 and 2 used by refreshActivityContent.
     */
    public void initFragment(PhoneAccueilFragment panier, PhoneAccueilFragment annuaire, PhoneAccueilFragment catalogue) {
        fragments = Arrays.asList(annuaire, catalogue, panier);
        View[] pages = new View[3];
        for (int i = 0; i < 3; i++) {
            // Each page view is built once here, and each fragment receives the host activity
            // before its view exists.
            pages[i] = fragments.get(i).create(activity, activity.getLayoutInflater());
        }
        // With three pages, a limit of 2 keeps both neighbours of any page attached, so the
        // prebuilt views stay in the pager.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same prebuilt view is handed back each time and serves as the page key,
                // which isViewFromObject compares by identity.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Example: an intent with index_to_start 0 opens the annuaire; without the extra, the
        // panier (2) opens.
        currentIndex = activity.getIntent().getIntExtra(INDEX_TO_START, 2);
        viewPager.setCurrentItem(currentIndex, false);
        // The listener is added after setCurrentItem, so the first page shown does not go through
        // onPageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                refreshActivityContent();
                if (refresh) {
                    refresh = false;
                    fragments.get(position).refreshDatas();
                }
            }
        });
    }

    public void setRefreshTrue() {
        refresh = true;
    }

    /**
     * Any index other than 0 or 1 goes to the panier callback.
     */
    public void refreshActivityContent() {
        if (currentIndex == 0) {
            onRefreshActivityContent.onRefreshForClient();
        } else if (currentIndex == 1) {
            onRefreshActivityContent.onRefreshForCatalogue();
        } else {
            onRefreshActivityContent.onRefreshForPanier();
        }
    }

    public void initOptions(List<OptionLine> options) {
        this.options = options;
    }

    /**
     * The panel is rebuilt on each call from the list given to initOptions, keeping only the
     * options whose mustBeDisplayed is true at that moment.
     */
    public void displayOptions() {
        layoutOptions.removeAllViews();
        for (OptionLine option : options) {
            if (option.mustBeDisplayed()) {
                layoutOptions.addView(option.getView(activity, layoutOptions));
            }
        }
        optionsBackground.setVisibility(View.VISIBLE);
    }

    /**
     * Returns whether the panel was open, so a caller such as a back-key handler can tell whether
     * this call closed something.
     */
    public boolean hideOptions() {
        boolean shown = optionsBackground.getVisibility() == View.VISIBLE;
        optionsBackground.setVisibility(View.GONE);
        return shown;
    }

    public void initInnerScanner(Class researchActivity) {
        View btnScan = layout.findViewById(R.id.img_scan_accueil);
        btnScan.setVisibility(View.VISIBLE);
        // A scanned code starts researchActivity with the code in SCANNED_CODE and request code
        // 254; its result comes back through onActivityResult.
        btnScan.setOnClickListener(v -> ScannerUtils.startCamera(activity, CameraScanner.SCAN_MODE.Popup, code -> activity.startActivityForResult(new Intent(activity, researchActivity).putExtra(SCANNED_CODE, code), 254)));
    }

    public void showPitGetSolde(View btnPitSolde) {
        ViewUtils.setViewsVisibleOnCondition(Fonctionnalites.fidelite.pit.get(), btnPitSolde);
    }

    public void initRFID(Activity activity, View btnRfid, LMBAbstractDocument.RCResultAddArticleListener listener) {
        ViewUtils.setViewsVisibleOnCondition(ActionAccess.getInstance().gestionRfid(), btnRfid);
    }

    public void onResume() {
        refreshActivityContent();
        for (PhoneAccueilFragment fragment : fragments) {
            fragment.onResume();
        }
    }

    public void onPause() {
        hideOptions();
    }

    public void onDestroy() {
        // Resets the shared index so the next screen starts on the panier unless its intent says
        // otherwise.
        currentIndex = 2;
    }

    /**
     * Every fragment reloads its data whatever the request or result code, then the host is told
     * which page is current.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PhoneAccueilFragment fragment : fragments) {
            fragment.refreshDatas();
        }
        refreshActivityContent();
    }
}
