/*
 * Connector state values, currently holding one constant, DECONNECTE.
 */
package fr.zalritia.core.connecteurs.esb2.state;

public enum LMBState {
    DECONNECTE
}
