package fr.zalritia.core;

import fr.zalritia.core.clientServeur.services.ConnexionError;

/** Answer of an exchange with the master, given on the exchange's own thread. */
public interface BridgeListener<T> {

    void result(T result);

    void onError(ConnexionError error, Object errorMsg);
}
