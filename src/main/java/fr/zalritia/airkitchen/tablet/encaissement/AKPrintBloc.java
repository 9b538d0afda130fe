/*
 * Print options block that passes its three option managers to PrintBloc and keeps them so callers
 * can read them back. getLstDocModeleQties turns the receipt manager's value into the list of
 * print models.
 */
package fr.zalritia.airkitchen.tablet.encaissement;

import android.app.Activity;

import fr.zalritia.commons.activities.encaissement.displayDatas.PrintBloc;
import fr.zalritia.commons.activities.encaissement.displayDatas.TicketOptionManager;
import fr.zalritia.core.printer.utils.DocModeleQty;

import java.util.Collections;
import java.util.List;

public class AKPrintBloc extends PrintBloc {

    private final TicketOptionManager.PrintTicketOptionManager printTicket;
    private final TicketOptionManager.PrintRecuOptionManager printRecu;
    private final TicketOptionManager.PrintTicketSansDetailOptionManager ticketSansDetail;

    public AKPrintBloc(Activity activity, TicketOptionManager.PrintTicketOptionManager printTicket, TicketOptionManager.PrintRecuOptionManager printRecu,
                       TicketOptionManager.PrintTicketSansDetailOptionManager ticketSansDetail) {
        super(activity, printTicket, printRecu, ticketSansDetail);
        this.printTicket = printTicket;
        this.printRecu = printRecu;
        this.ticketSansDetail = ticketSansDetail;
    }

    public TicketOptionManager.PrintTicketOptionManager getPrintTicketLine() {
        return printTicket;
    }

    public TicketOptionManager.PrintRecuOptionManager getPrintRecu() {
        return printRecu;
    }

    public TicketOptionManager.PrintTicketSansDetailOptionManager getTicketSansDetail() {
        return ticketSansDetail;
    }

    public List<DocModeleQty> getLstDocModeleQties() {
        // Always a single entry for the ticket model, with the quantity taken from printRecu. For
        // example, a value of 2 gives one entry (ticket, 2).
        return Collections.singletonList(new DocModeleQty("ticket", printRecu.getValue()));
    }
}
