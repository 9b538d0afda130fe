/*
 * Declares the shared, typed configuration variables for number separators, catalogue display and
 * basket favourites, each with a storage key and a default value. Other classes read and write
 * them through the RoverCashVariable get and set calls.
 */
package fr.zalritia.core.config.variable.instance;

import fr.zalritia.core.config.variable.RoverCashVariable;

public class RoverCashVariableInstance {
    /**
     * The thousands and decimal separators are read by LMBNumberDisplay.formatMontant, which keeps
     * only the first character of each, so an empty value would throw there.
     */
    public static final RoverCashVariable<String> LOCAL_MILLIER_SEPARATOR = new RoverCashVariable<>("local_millier_separator", " ");
    public static final RoverCashVariable<String> LOCAL_DECIMAL_SEPARATOR = new RoverCashVariable<>("local_decimal_separator", ",");
    public static final RoverCashVariable<Boolean> PAD_CATALOGUE_IMAGE_ACTIVATED = new RoverCashVariable<>("pad_catalogue_image_activated", false);
    public static final RoverCashVariable<Boolean> PAD_CATALOGUE_GESTION_COULEUR = new RoverCashVariable<>("pad_catalogue_gestion_couleur", false);
    public static final RoverCashVariable<Boolean> PANIER_FAVORIS_ACTIVATED = new RoverCashVariable<>("panier_favoris_activated", true);
    public static final RoverCashVariable<String> AFFICHAGE_DECLINAISON_ARTICLE = new RoverCashVariable<>("affichage_declinaison_article", "rovercash_affichage_article_parent");
}
