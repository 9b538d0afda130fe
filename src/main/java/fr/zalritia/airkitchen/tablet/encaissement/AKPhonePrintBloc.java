/*
 * Print bloc preset with the phone versions of the ticket, receipt and no-detail ticket option
 * managers from AKTicketOptionManager.
 */
package fr.zalritia.airkitchen.tablet.encaissement;

import android.app.Activity;

import fr.zalritia.airkitchen.activities.phone.AKTicketOptionManager;

public class AKPhonePrintBloc extends AKPrintBloc {

    public AKPhonePrintBloc(Activity activity) {
        super(activity, new AKTicketOptionManager.AKPrintTicketOptionManager(), new AKTicketOptionManager.AKPrintRecuOptionManager(),
                new AKTicketOptionManager.AKPrintTicketSansDetailOptionManager());
    }
}
