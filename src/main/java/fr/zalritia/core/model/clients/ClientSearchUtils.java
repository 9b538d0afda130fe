/*
 * Builds a client search filter in which each word of the text must appear in nom, prenom or
 * ville.
 */
package fr.zalritia.core.model.clients;

import fr.zalritia.core.query.SearchEngine;

public class ClientSearchUtils {

    public enum DisponibilityParam { ALL }

    public static class ClientSearchFilter extends SearchEngine {
        ClientSearchFilter(String texte) {
            addTextFilter(texte, "clients", "nom", "prenom", "ville");
        }
    }

    public static ClientSearchFilter getClientSearchFilter(String texte, DisponibilityParam disponibilite) {
        return new ClientSearchFilter(texte);
    }
}
