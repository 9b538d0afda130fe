/*
 * Mutable print option holding a label resource and a value whose type decides which widget
 * PrintBloc draws. The nested classes fix the label and starting value of each checkout option.
 */
package fr.zalritia.commons.activities.encaissement.displayDatas;

import fr.zalritia.airkitchen.R;
import fr.zalritia.core.ActionAccess;

public abstract class TicketOptionManager<T> {

    private final int label;
    private T value;

    protected TicketOptionManager(int label, T value) {
        this.label = label;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public int getLabel() {
        return label;
    }

    /**
     * By default an option is locked whenever ActionAccess reports no printer access.
     */
    public boolean isLocked() {
        return !ActionAccess.getInstance().imprimantes();
    }

    public static class PrintTicketOptionManager extends TicketOptionManager<Boolean> {
        public PrintTicketOptionManager() {
            super(R.string.option_imprimer_ticket, true);
        }
    }

    public static class PrintRecuOptionManager extends TicketOptionManager<Integer> {
        public PrintRecuOptionManager() {
            super(R.string.option_nb_recus, 1);
        }
    }

    public static class PrintTicketSansDetailOptionManager extends TicketOptionManager<Integer> {
        public PrintTicketSansDetailOptionManager() {
            super(R.string.option_ticket_sans_detail, 0);
        }
    }

    /**
     * Starts checked only when ActionAccess.monnayeur() is true, and is locked by that same flag
     * instead of by printer access.
     */
    public static class TiroirCaisseOptionManager extends TicketOptionManager<Boolean> {
        public TiroirCaisseOptionManager() {
            super(R.string.option_tiroir_caisse, ActionAccess.getInstance().monnayeur());
        }

        @Override
        public boolean isLocked() {
            return !ActionAccess.getInstance().monnayeur();
        }
    }
}
