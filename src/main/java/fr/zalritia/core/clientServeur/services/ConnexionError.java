/*
 * Error kinds for master exchanges, each carrying the id of a string resource shown to the user.
 */
package fr.zalritia.core.clientServeur.services;

import fr.zalritia.airkitchen.R;

public enum ConnexionError {
    UNABLE_TO_CONNECT(R.string.caisse_inaccessible),
    PAD_UNKNOWN(R.string.pad_pas_reconnu),
    NOT_FOUND(R.string.master_introuvable),
    CAISSE_CLOSED(R.string.verifier_etat_caisse),
    MASTER_ERROR(R.string.master_erreur);

    public final int resid;

    ConnexionError(int resid) {
        this.resid = resid;
    }

    /**
     * The match is exact and case-sensitive; unlike valueOf, a null or unknown name returns
     * MASTER_ERROR instead of throwing.
     */
    public static ConnexionError fromName(String name) {
        for (ConnexionError error : values()) {
            if (error.name().equals(name)) {
                return error;
            }
        }
        return MASTER_ERROR;
    }
}
