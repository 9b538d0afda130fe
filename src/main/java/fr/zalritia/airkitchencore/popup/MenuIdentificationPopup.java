package fr.zalritia.airkitchencore.popup;

import android.app.Activity;
import android.app.AlertDialog;

import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.activities.phone.LMBPhoneActivity;
import fr.zalritia.core.model.articles.compositions.IdentificatedMenu;
import fr.zalritia.core.model.document.LMBDocLine;
import fr.zalritia.core.model.document.LMBDocLineStandard;
import fr.zalritia.core.model.document.LMDocument;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * The menus found in a document: applied, each takes the place of its components' lines.
 */
public class MenuIdentificationPopup implements LMBPhoneActivity.PhonePopup {

    public interface IdentificationListener {
        void showLoading();

        void onDone();
    }

    private final LMDocument document;
    private final List<IdentificatedMenu> menus;
    private final IdentificationListener listener;

    public MenuIdentificationPopup(LMDocument document, List<IdentificatedMenu> menus, IdentificationListener listener) {
        this.document = document;
        this.menus = menus;
        this.listener = listener;
    }

    @Override
    public void show(Activity activity) {
        String[] libs = new String[menus.size()];
        for (int i = 0; i < libs.length; i++) {
            libs[i] = menus.get(i).getMenu().getLibelle();
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.menus_identifies)
                .setItems(libs, null)
                .setPositiveButton(R.string.appliquer, (dialog, which) -> {
                    listener.showLoading();
                    for (IdentificatedMenu menu : menus) {
                        appliquer(menu);
                    }
                    document.doSaveOrUpdate(false);
                    listener.onDone();
                })
                .setNegativeButton(R.string.ignorer, (dialog, which) -> listener.onDone())
                .show();
    }

    private void appliquer(IdentificatedMenu menu) {
        for (Map.Entry<Long, BigDecimal> composant : menu.getComposants().entrySet()) {
            BigDecimal reste = composant.getValue();
            for (LMBDocLine line : document.getLines().toArray(new LMBDocLine[0])) {
                LMBDocLineStandard std = (LMBDocLineStandard) line;
                if (reste.signum() > 0 && !std.isInfo() && std.getIdArticle() == composant.getKey()) {
                    BigDecimal pris = reste.min(std.getQte());
                    std.setQte(std.getQte().subtract(pris));
                    reste = reste.subtract(pris);
                    if (std.getQte().signum() == 0) {
                        document.getLines().remove(std);
                    }
                }
            }
        }
        document.addArticle(menu.getMenu(), BigDecimal.ONE);
    }
}
