package fr.zalritia.commons.activities.encaissement.displayDatas;

import fr.zalritia.airkitchen.R;
import fr.zalritia.core.ActionAccess;

/**
 * A printing option of the payment: its label, its value, and whether the user may change it.
 */
public abstract class TicketOptionManager<T> {

    private T value;

    protected TicketOptionManager(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public abstract int getLabel();

    /**
     * Locked where the device has no printer of its own.
     */
    public boolean isLocked() {
        return !ActionAccess.getInstance().imprimantes();
    }

    /** Whether the ticket is printed. */
    public static class PrintTicketOptionManager extends TicketOptionManager<Boolean> {
        public PrintTicketOptionManager() {
            super(true);
        }

        @Override
        public int getLabel() {
            return R.string.option_imprimer_ticket;
        }
    }

    /** How many receipts. */
    public static class PrintRecuOptionManager extends TicketOptionManager<Integer> {
        public PrintRecuOptionManager() {
            super(1);
        }

        @Override
        public int getLabel() {
            return R.string.option_nb_recus;
        }
    }

    /** How many tickets without detail. */
    public static class PrintTicketSansDetailOptionManager extends TicketOptionManager<Integer> {
        public PrintTicketSansDetailOptionManager() {
            super(0);
        }

        @Override
        public int getLabel() {
            return R.string.option_ticket_sans_detail;
        }
    }

    /** Opening the cash drawer, where the device has one. */
    public static class TiroirCaisseOptionManager extends TicketOptionManager<Boolean> {
        public TiroirCaisseOptionManager() {
            super(ActionAccess.getInstance().monnayeur());
        }

        @Override
        public int getLabel() {
            return R.string.option_tiroir_caisse;
        }

        @Override
        public boolean isLocked() {
            return !ActionAccess.getInstance().monnayeur();
        }
    }
}
