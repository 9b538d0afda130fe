package fr.zalritia.airkitchen;

import static fr.zalritia.airkitchen.PadTestHelper.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import fr.zalritia.core.clientServeur.devices.TabletDevice;
import fr.zalritia.core.clientServeur.services.PadSlaveService;
import fr.zalritia.core.model.clients.LMBClient;
import fr.zalritia.core.query.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ClientPanelTest {

    /**
     * Written by the selection callback from the message's obj and polled by until, so it stays
     * null until a row is clicked.
     */
    private LMBClient montre;

    @Test
    public void laRechercheListeLesClientsDeLaCaisseEtMontreLeChoisi() throws Exception {
        startStandIns();
        PadSlaveService.getInstance().setActifMaster(new TabletDevice("127.0.0.1", master.getPort(), "Caisse", "wifi"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout panneau = new LinearLayout(activity);
        panneau.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(panneau);
        // The bridge builds its search field and list into panneau. The overrides narrow the
        // search with an extra filter on the clients' email column and route intents through the
        // Robolectric activity.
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

        // The bridge adds the search field as child 0 and the result list as child 1.
        ListView liste = (ListView) panneau.getChildAt(1);
        ((TextView) panneau.getChildAt(0)).setText("paris");
        // Results arrive asynchronously from the master, so the adapter is absent until the first
        // answer.
        until(() -> liste.getAdapter() != null);
        View ligne = liste.getAdapter().getView(0, null, liste);
        assertEquals("75011 Paris", ((TextView) ligne.findViewById(R.id.txt_adresse_client)).getText().toString());
        ligne.performClick();
        until(() -> montre != null);
        assertEquals("marc.durand@example.fr", montre.getDataAsString("email"));
        // Only the chosen row shows the selected oval; the next row keeps it hidden.
        assertEquals(View.VISIBLE, liste.getAdapter().getView(0, null, liste).findViewById(R.id.oval_selected).getVisibility());
        assertEquals(View.GONE, liste.getAdapter().getView(1, null, liste).findViewById(R.id.oval_selected).getVisibility());
        stopStandIns();
    }
}
