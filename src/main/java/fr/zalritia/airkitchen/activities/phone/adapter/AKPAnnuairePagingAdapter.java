/*
 * Builds one client row for the directory list, showing the full name and the postal code with the
 * town. A selection mark is shown when the held client is an LMBClient with the same key. Tapping
 * the row passes the client to the listener.
 */
package fr.zalritia.airkitchen.activities.phone.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.activities.phone.adapter.PAnnuairePagingAdapter;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.model.clients.Client;
import fr.zalritia.core.model.clients.LMBClient;

public class AKPAnnuairePagingAdapter {

    public static View getParticularClientLine(Activity activity, LMBClient client, ViewGroup parent, PAnnuairePagingAdapter.OnClientSelected listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.element_liste_client, parent, false);
        ((TextView) view.findViewById(R.id.txt_nom_complet_client)).setText(client.getNameToDisplayRC(activity, false));
        ((TextView) view.findViewById(R.id.txt_adresse_client)).setText(activity.getString(R.string.text_space_text, client.getCp(), client.getVille()).trim());
        Client current = DocHolder.getInstance().getCurrentClient();
        // Only an LMBClient can match. Any other kind of current client, or none, leaves the mark
        // hidden.
        boolean selected = current instanceof LMBClient && ((LMBClient) current).getKeyValue() == client.getKeyValue();
        view.findViewById(R.id.oval_selected).setVisibility(selected ? View.VISIBLE : View.GONE);
        view.setOnClickListener(v -> listener.selectedClient(client));
        return view;
    }
}
