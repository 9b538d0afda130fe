package fr.zalritia.core.connecteurs.esb2.state;

/** The states of the link with LMB, as screens are told of its changes. */
public enum LMBState {
    CONNECTE, DECONNECTE
}
