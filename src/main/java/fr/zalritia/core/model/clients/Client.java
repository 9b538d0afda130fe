package fr.zalritia.core.model.clients;

import android.content.Context;

/** A client, as a document holds it. */
public interface Client {
    String getNameToDisplayRC(Context context, boolean prenomEnPremier);
}
