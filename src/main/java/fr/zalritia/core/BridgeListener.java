/*
 * Callback pair for an asynchronous exchange: either a typed result or an error with a message.
 */
package fr.zalritia.core;

import fr.zalritia.core.clientServeur.services.ConnexionError;

public interface BridgeListener<T> {

    void result(T result);

    void onError(ConnexionError error, Object errorMsg);
}
