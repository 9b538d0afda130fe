/*
 * Shared base for phone screens. onCreate inflates lmb_phone_activity and looks up the header,
 * drawer, footer and waiting views. It then lets a subclass add its content and adjust those parts
 * through the public setters. The drawer is a ListView shown or hidden in place by the menu
 * button, and a back press first closes it. onResume warns when the active profile's
 * infosEntreprise is empty. askDeconnectionFromApp logs the seller out and returns to
 * LoginActivity.
 */
package fr.zalritia.commons.activities.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchen.activities.phone.AKPEditOrCreateArticle;
import fr.zalritia.commons.activities.login.LoginActivity;
import fr.zalritia.commons.graphics.typeface.ImageViewColored;
import fr.zalritia.commons.popup.communication.MessagePopupNice;
import fr.zalritia.commons.popup.communication.RCToast;
import fr.zalritia.commons.popup.communication.YesNoPopupNice;
import fr.zalritia.commons.ui.RCFragmentActivity;
import fr.zalritia.core.ActionAccess;
import fr.zalritia.core.connecteurs.esb2.state.LMBState;
import fr.zalritia.core.holder.VendeurHolder;
import fr.zalritia.core.profile.ProfileHolder;

/** A phone screen: header, drawer, content, footer. */
public abstract class LMBPhoneActivity extends RCFragmentActivity {

    /**
     * Pairs a drawable with a colour resource for the header's right image.
     */
    public enum IMAGE_RIGHT_HEADER_THEME {
        PLUS_RED(android.R.drawable.ic_input_add, R.color.ak_red),
        WAITING_TICKET(android.R.drawable.ic_menu_agenda, R.color.white);

        private final int drawable;
        private final int color;

        IMAGE_RIGHT_HEADER_THEME(int drawable, int color) {
            this.drawable = drawable;
            this.color = color;
        }
    }

    public interface PhonePopup {
        void show(Activity activity);
    }

    /**
     * These views are found in onCreate and are null until then, so the setters must not run
     * earlier.
     */
    protected TextView title;
    protected View btnMenu;
    protected ImageViewColored serviceStateImg;
    protected ViewGroup layoutHeader;
    protected ListView menuView;
    private ImageViewColored imgHeaderRight;
    private TextView txtFooter;
    private View waitingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lmb_phone_activity);
        title = findViewById(R.id.txt_title);
        btnMenu = findViewById(R.id.btn_menu);
        serviceStateImg = findViewById(R.id.img_service_state);
        layoutHeader = findViewById(R.id.layout_header);
        menuView = findViewById(R.id.menu_view);
        imgHeaderRight = findViewById(R.id.img_header_right);
        txtFooter = findViewById(R.id.txt_footer_left);
        waitingView = findViewById(R.id.layout_waiting);

        setActivityTitle(getActivityTitle());
        // With article creation access, the right header image becomes a red plus that opens the
        // article editor; otherwise it is hidden.
        if (ActionAccess.getInstance().createArticle()) {
            setHeaderRightThemePlus(false);
            setHeaderRightImgListener(v -> startLMBPhoneActivity(new Intent(this, getClassEditOrCreateArticle())));
        } else {
            hideHeaderImgRight();
        }
        // The drawer listener is set before the content is built. A subclass calling
        // setHeaderOnBackArrow from getContentLayout therefore replaces it, as PRecuActivity does.
        initDrawerMenu();
        ViewGroup contentLayout = findViewById(R.id.layout_content);
        // Content comes last because subclasses use the header and footer views while building it.
        contentLayout.addView(getContentLayout(getLayoutInflater(), contentLayout));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the warning comes back each time the screen returns until the
        // information is filled in. Subclasses can turn it off through
        // checkInformationsEntreprise.
        if (checkInformationsEntreprise() && ProfileHolder.getInstance().getActiveProfile().getInfosEntreprise().isEmpty()) {
            new MessagePopupNice(getString(R.string.phone_infos_entreprise), getString(R.string.warning)).show(this);
        }
    }

    protected abstract View getContentLayout(LayoutInflater inflater, ViewGroup contentLayout);

    protected abstract String getActivityTitle();

    protected boolean checkInformationsEntreprise() {
        return true;
    }

    /**
     * Activity opened by the header plus button; subclasses may return another editor class.
     */
    protected Class getClassEditOrCreateArticle() {
        return AKPEditOrCreateArticle.class;
    }

    /**
     * Creates, but does not add, a validate button with the fixed id btn_valider.
     */
    protected Button createBtnValider(View.OnClickListener listener) {
        Button valider = new Button(this);
        valider.setId(R.id.btn_valider);
        valider.setText(R.string.valider);
        valider.setOnClickListener(listener);
        return valider;
    }

    public void setActivityTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
    }

    public void setHeaderRightTheme(IMAGE_RIGHT_HEADER_THEME theme, boolean animate) {
        imgHeaderRight.setImageResource(theme.drawable);
        imgHeaderRight.setColorId(theme.color);
        imgHeaderRight.setVisibility(View.VISIBLE);
        // With animate set, the image fades in from fully transparent.
        if (animate) {
            imgHeaderRight.setAlpha(0f);
            imgHeaderRight.animate().alpha(1f);
        }
    }

    protected void setHeaderRightThemePlus(boolean animate) {
        setHeaderRightTheme(IMAGE_RIGHT_HEADER_THEME.PLUS_RED, animate);
    }

    public void setHeaderRightImgListener(View.OnClickListener listener) {
        imgHeaderRight.setOnClickListener(listener);
    }

    public void hideHeaderImgRight() {
        imgHeaderRight.setVisibility(View.GONE);
    }

    /**
     * Turns the menu button into a back button; the drawer toggle stays lost until initDrawerMenu
     * is called again.
     */
    public void setHeaderOnBackArrow() {
        ((ImageView) btnMenu).setImageResource(android.R.drawable.ic_menu_revert);
        btnMenu.setOnClickListener(v -> onBackPressed());
    }

    public void hideLogoMenu() {
        findViewById(R.id.img_logo_menu).setVisibility(View.GONE);
    }

    public void initDrawerMenu() {
        // Toggles the drawer's visibility, which is the only drawer state and is what
        // isMainDrawerOpen reads.
        btnMenu.setOnClickListener(v -> menuView.setVisibility(isMainDrawerOpen() ? View.GONE : View.VISIBLE));
    }

    public boolean isMainDrawerOpen() {
        return menuView.getVisibility() == View.VISIBLE;
    }

    public void closeMainDrawer() {
        menuView.setVisibility(View.GONE);
    }

    public void hideFooter() {
        txtFooter.setVisibility(View.GONE);
    }

    public void setFooterLeftText(String text) {
        txtFooter.setText(text);
        txtFooter.setVisibility(View.VISIBLE);
    }

    public void setFooterTextListener(View.OnClickListener listener) {
        txtFooter.setOnClickListener(listener);
    }

    /**
     * Posted to the UI thread, so background tasks can call this and dismissWaiting directly.
     */
    public void showWaiting() {
        runOnUiThread(() -> waitingView.setVisibility(View.VISIBLE));
    }

    public void dismissWaiting() {
        runOnUiThread(() -> waitingView.setVisibility(View.GONE));
    }

    public void startLMBPhoneActivity(Intent intent) {
        startActivity(intent);
    }

    public void startLMBPhoneActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void pop(PhonePopup popup) {
        popup.show(this);
    }

    public void askDeconnectionFromApp() {
        YesNoPopupNice popup = new YesNoPopupNice(getString(R.string.phone_deconnexion), getString(R.string.menu_deco));
        // Only a yes answer clears the current seller, opens the login screen and finishes this
        // one; no leaves everything unchanged.
        popup.setOnValidateListener(ok -> {
            if (ok) {
                VendeurHolder.getInstance().setCurrent(null);
                LoginActivity.open(this);
                finish();
            }
        });
        popup.show(this);
    }

    public void onLMBStateChanged(LMBState oldState, LMBState lmbState) {
        // Toasts only on the transition into DECONNECTE, not when the same state is reported
        // again.
        if (lmbState == LMBState.DECONNECTE && oldState != lmbState) {
            RCToast.makeText(this, getString(R.string.phone_lmb_deconnecte));
        }
    }

    /**
     * Returns true when the drawer was open, meaning the back press was spent closing it.
     */
    protected boolean beforeOnBackPressed() {
        boolean open = isMainDrawerOpen();
        closeMainDrawer();
        return open;
    }

    @Override
    public void onBackPressed() {
        // Leaves the activity only when beforeOnBackPressed did not use the back press.
        if (!beforeOnBackPressed()) {
            super.onBackPressed();
        }
    }
}
