package fr.zalritia.core.connecteurs.esb2.state;

/** The states of the link with LMB. */
public enum LMBState {
    CONNECTE, DECONNECTE
}
