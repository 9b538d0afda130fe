/*
 * Seller selection screen that opens without a logged-in seller. It loads every LMBVendeur and
 * lists their names. A tap stores the chosen seller in VendeurHolder and opens Panier's home
 * screen.
 */
package fr.zalritia.commons.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.RCCommons;
import fr.zalritia.commons.activities.panier.Panier;
import fr.zalritia.commons.ui.RCFragmentActivity;
import fr.zalritia.core.database.UIFront;
import fr.zalritia.core.database.query.LMBSimpleSelect;
import fr.zalritia.core.holder.VendeurHolder;
import fr.zalritia.core.model.LMBVendeur;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends RCFragmentActivity {

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected boolean vendeurHasToBeLogged() {
        // This screen is where a seller gets chosen, so it must open while none is logged in.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<LMBVendeur> vendeurs = UIFront.getListOf(new LMBSimpleSelect<>(LMBVendeur.class, null, "nom, prenom", null));
        // Names are built in the same order as vendeurs, so a list position indexes the matching
        // seller.
        List<String> noms = new ArrayList<>();
        for (LMBVendeur vendeur : vendeurs) {
            // Each entry joins the "prenom" and "nom" fields through the text_space_text format.
            noms.add(getString(R.string.text_space_text, vendeur.getDataAsString("prenom"), vendeur.getDataAsString("nom")));
        }
        TextView titre = new TextView(this);
        titre.setText(R.string.login_choisir_vendeur);
        titre.setPadding(32, 32, 32, 32);
        ListView liste = new ListView(this);
        liste.setId(android.R.id.list);
        liste.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, noms));
        liste.setOnItemClickListener((parent, view, position, id) -> {
            VendeurHolder.getInstance().setCurrent(vendeurs.get(position));
            Panier.open(LoginActivity.this);
            // Finishing removes this screen from the back stack, so going back from the home
            // screen does not return here.
            finish();
        });
        setContentView(RCCommons.column(this, titre, liste));
    }
}
