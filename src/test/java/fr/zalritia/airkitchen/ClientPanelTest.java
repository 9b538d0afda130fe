package fr.zalritia.airkitchen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.zalritia.core.clientServeur.devices.TabletDevice;
import fr.zalritia.core.clientServeur.devices.TabletDeviceHolder;
import fr.zalritia.core.clientServeur.services.PadSlaveService;
import fr.zalritia.core.model.clients.LMBClient;
import fr.zalritia.core.query.ColumnFilter;
import fr.zalritia.core.query.SearchEngine;
import fr.zalritia.core.query.UnlikeValuable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.MasterStandIn;

/**
 * The client search panel, as README's example shows it, against the master stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientPanelTest {

    private LMBClient montre;

    private static void attendre(BooleanSupplier fait) throws InterruptedException {
        for (int i = 0; i < 100 && !fait.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void laRechercheListeLesClientsDeLaCaisseEtMontreLeChoisi() throws Exception {
        MasterStandIn master = new MasterStandIn(0);
        master.start();
        master.addPad("pad-a", "Pad A", "CODE-A", true);
        TabletDeviceHolder.getInstance().setUuid("pad-a");
        PadSlaveService.getInstance().setActifMaster(new TabletDevice("127.0.0.1", master.getPort(), "Caisse", "wifi"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout panneau = new LinearLayout(activity);
        panneau.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(panneau);
        new AKClientRechercheClientFragment_Bridge(activity, panneau, data -> montre = (LMBClient) data.obj) {
            @Override
            protected void alterSearchEngine(SearchEngine search) {
                search.addFilter(new ColumnFilter("clients", "email", new UnlikeValuable("")));
            }

            @Override
            protected void startIntent(Intent intent) {
                activity.startActivity(intent);
            }
        };

        ListView liste = (ListView) panneau.getChildAt(1);
        ((TextView) panneau.getChildAt(0)).setText("paris");
        attendre(() -> liste.getAdapter() != null);
        assertEquals(2, liste.getAdapter().getCount());
        View ligne = liste.getAdapter().getView(0, null, liste);
        assertEquals("Durand Marc", ((TextView) ligne.findViewById(R.id.txt_nom_complet_client)).getText().toString());
        assertEquals("75011 Paris", ((TextView) ligne.findViewById(R.id.txt_adresse_client)).getText().toString());

        ligne.performClick();
        attendre(() -> montre != null);
        assertEquals("marc.durand@example.fr", montre.getDataAsString("email"));
        assertEquals(View.VISIBLE, liste.getAdapter().getView(0, null, liste).findViewById(R.id.oval_selected).getVisibility());
        assertEquals(View.GONE, liste.getAdapter().getView(1, null, liste).findViewById(R.id.oval_selected).getVisibility());
        master.stop();
    }
}
