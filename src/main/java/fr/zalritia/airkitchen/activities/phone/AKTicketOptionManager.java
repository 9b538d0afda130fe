/*
 * Groups subclasses of the shared ticket, receipt and ticket-without-detail option managers. Each
 * overrides isLocked to return false unconditionally, so none of these three print options is ever
 * locked.
 */
package fr.zalritia.airkitchen.activities.phone;

import fr.zalritia.commons.activities.encaissement.displayDatas.TicketOptionManager;

public class AKTicketOptionManager {
    public static class AKPrintTicketOptionManager extends TicketOptionManager.PrintTicketOptionManager{
        @Override
        public boolean isLocked() {
            return false;
        }
    }

    public static class AKPrintRecuOptionManager extends TicketOptionManager.PrintRecuOptionManager
    {
        @Override
        public boolean isLocked() {
            return false;
        }
    }

    public static class AKPrintTicketSansDetailOptionManager extends TicketOptionManager.PrintTicketSansDetailOptionManager
    {
        @Override
        public boolean isLocked() {
            return false;
        }
    }
}
