package fr.zalritia.airkitchen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import fr.zalritia.commons.graphics.componants.PriceTextView;
import fr.zalritia.commons.graphics.typeface.ImageViewColored;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The resource pipeline: each layout the first commit names inflates, and holds every id that the
 * code looks up there, of the type the code casts it to.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    private final LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(Activity.class).setup().get());

    private View check(int layout, int... ids) {
        View root = inflater.inflate(layout, null, false);
        for (int id : ids) {
            assertNotNull(root.getResources().getResourceName(id), root.findViewById(id));
        }
        return root;
    }

    private <T> void assertType(View root, int id, Class<T> type) {
        assertTrue(root.getResources().getResourceName(id), type.isInstance(root.findViewById(id)));
    }

    @Test
    public void everyLayoutHoldsTheViewsItsCodeLooksUp() {
        check(R.layout.ak_pad_launch_loading_view);
        check(R.layout.popup_synchro_ak);
        check(R.layout.res_layout_pad_click_line);
        check(R.layout.res_layout_pad_click_line_arrow);
        check(R.layout.res_layout_pad_spinner_line);
        assertTrue(check(R.layout.view_categorie_catalogue_pad) instanceof TextView);

        View connexion = check(R.layout.pad_connexion_layout, R.id.layout_connexion_caisse, R.id.layout_caisse_connectee,
                R.id.layout_saisir_ip, R.id.layout_infos_avancees, R.id.btn_connecter_autre_caisse, R.id.config_connexion_btn_scan,
                R.id.txt_saisir_adresse_ip, R.id.img_btn_valider_ip, R.id.txt_infos_avancees, R.id.layout_connexion, R.id.txt_nouvelle_caisse);
        assertType(connexion, R.id.edt_saisir_ip, EditText.class);
        assertType(connexion, R.id.edt_saisir_port, EditText.class);
        View connectee = connexion.findViewById(R.id.layout_caisse_connectee);
        for (int id : new int[]{R.id.img_wifi_indicator, R.id.txt_label_wifi, R.id.txt_nom_appareil, R.id.txt_wifi, R.id.txt_ip, R.id.txt_port_ecoute}) {
            assertNotNull(connectee.findViewById(id));
        }

        View header = check(R.layout.pad_header_panier, R.id.txt_nb_couverts, R.id.txt_label_nb_couverts, R.id.txt_client, R.id.layout_nb_couverts);
        assertType(header, R.id.img_header_options, ImageViewColored.class);
        View search = check(R.layout.pad_header_catalogue, R.id.layout_retour, R.id.img_clear_search, R.id.img_search_catalogue);
        assertType(search, R.id.edt_search_catalogue, EditText.class);

        View catalogue = check(R.layout.pad_fragment_catalogue, R.id.chemin_categ_container, R.id.layout_categories,
                R.id.img_background_add_panier, R.id.txt_nb_articles, R.id.txt_btn_envoyer, R.id.txt_btn_retour_panier, R.id.scroll_ariane_container);
        assertTrue(catalogue instanceof ConstraintLayout);
        assertType(catalogue, R.id.grid_categories_catalogue, GridView.class);
        assertType(catalogue, R.id.grid_articles_catalogue, RecyclerView.class);

        View vente = check(R.layout.pad_fragment_vente, R.id.txt_nom_client, R.id.group_panier_vide, R.id.layout_commandes, R.id.btn_send,
                R.id.txt_label_commandes, R.id.txt_btn_addition, R.id.txt_btn_encaisser, R.id.img_more_panier, R.id.layout_encaisser_panier, R.id.img_plan_panier);
        assertTrue(vente instanceof ConstraintLayout);
        assertType(vente, R.id.p_panier, RecyclerView.class);
        assertType(vente, R.id.layout_add_panier, ConstraintLayout.class);
        assertNotNull(vente.findViewById(R.id.layout_add_panier).findViewById(R.id.img_background_add_panier));
        for (int id : new int[]{R.id.img_commandes_panier, R.id.img_addition_panier, R.id.img_encaisser_panier}) {
            assertType(vente, id, ImageViewColored.class);
        }

        for (int layout : new int[]{R.layout.view_article_catalogue_pad, R.layout.view_article_catalogue_pad_photo}) {
            View article = check(layout, R.id.txt_article_pad, R.id.txt_nb_articles);
            assertType(article, R.id.group_nb_articles, Group.class);
        }
        View photo = check(R.layout.view_article_catalogue_pad_photo, R.id.img_photo_article);
        assertType(photo, R.id.img_defaut_article, ImageViewColored.class);

        check(R.layout.element_liste_client, R.id.oval_selected, R.id.txt_nom_complet_client, R.id.txt_adresse_client);
        View commandes = check(R.layout.activity_commande_en_cours_pad, R.id.txt_btn_nouvelle_commande, R.id.txt_nb_commandes);
        assertType(commandes, R.id.lst_view_commandes_en_cours, ListView.class);
        View commande = check(R.layout.view_commande_en_cours, R.id.txt_client, R.id.txt_date, R.id.txt_nb_couverts);
        assertType(commande, R.id.txt_montant_commande, PriceTextView.class);
    }
}
