/*
 * Doc holder with order checks. getInstance casts the shared holder, so that holder must have been
 * created as an AKDocHolder.
 */
package fr.zalritia.airkitchencore;

import fr.zalritia.airkitchencore.modele.commande.AKCommande;
import fr.zalritia.core.holder.DocHolder;

public class AKDocHolder extends DocHolder {

    public static AKDocHolder getInstance() {
        return (AKDocHolder) DocHolder.getInstance();
    }

    public boolean isCommande() {
        return getCurrentDoc() instanceof AKCommande;
    }

    public boolean isSurPlace() {
        // True only for an AKCommande with a positive table id.
        return isCommande() && ((AKCommande) getCurrentDoc()).getIdTable() > 0;
    }
}
