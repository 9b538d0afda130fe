/*
 * Contract for anything that can give a client display name, with the first name placed first on
 * request.
 */
package fr.zalritia.core.model.clients;

import android.content.Context;

public interface Client {
    String getNameToDisplayRC(Context context, boolean prenomEnPremier);
}
