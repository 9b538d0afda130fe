package fr.zalritia.commons.activities.encaissement.displayDatas;

import fr.zalritia.airkitchen.R;
import fr.zalritia.core.ActionAccess;

/** A printing option of the payment. */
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

    public boolean isLocked() {
        return !ActionAccess.getInstance().imprimantes();
    }

    public static class PrintTicketOptionManager extends TicketOptionManager<Boolean> {
        public PrintTicketOptionManager() {
            super(true);
        }

        @Override
        public int getLabel() {
            return R.string.option_imprimer_ticket;
        }
    }

    public static class PrintRecuOptionManager extends TicketOptionManager<Integer> {
        public PrintRecuOptionManager() {
            super(1);
        }

        @Override
        public int getLabel() {
            return R.string.option_nb_recus;
        }
    }

    public static class PrintTicketSansDetailOptionManager extends TicketOptionManager<Integer> {
        public PrintTicketSansDetailOptionManager() {
            super(0);
        }

        @Override
        public int getLabel() {
            return R.string.option_ticket_sans_detail;
        }
    }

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
