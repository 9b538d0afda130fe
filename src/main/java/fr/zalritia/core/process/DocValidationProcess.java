/*
 * Declares the validation intent and the callback that receives either the validated document or a
 * connection error.
 */
package fr.zalritia.core.process;

import fr.zalritia.core.clientServeur.services.ConnexionError;
import fr.zalritia.core.model.document.LMDocument;

public class DocValidationProcess {

    public enum DocIntention {VALIDATION}

    public interface OnDocValidation {
        void onValidated(LMDocument document);

        void onError(ConnexionError error);
    }
}
