/*
 * Holds only the callback used to report the client chosen in a list.
 */
package fr.zalritia.commons.activities.phone.adapter;

import fr.zalritia.core.model.clients.LMBClient;

public class PAnnuairePagingAdapter {

    public interface OnClientSelected {
        void selectedClient(LMBClient clientSelected);
    }
}
