/*
 * Builds action objects for the client-server exchange, each naming an action string and filling
 * the params map inherited from CSE_Actions with the values that action needs. Document-based
 * actions go through DocEvent, which stores the document's JSON under "doc" before the subclass
 * adds its own keys. Lock and unlock actions carry only the object's lm_uuid, plus a force flag
 * for unlock. Every action here is typed Void.
 */
package fr.zalritia.airkitchencore;

import fr.zalritia.airkitchencore.modele.commande.AKCommande;
import fr.zalritia.core.clientServeur.exchange.CSE_Actions;
import fr.zalritia.core.model.LMBMetaModel;
import fr.zalritia.core.model.WithLmUuid;
import fr.zalritia.core.model.document.LMBDocLineStandard;
import fr.zalritia.core.model.document.LMDocument;

import java.util.ArrayList;
import java.util.List;

public class PAD_CSE_Events {

    /**
     * The document is converted with toJSON inside the constructor, so every subclass needs a
     * non-null document at construction time.
     */
    private abstract static class DocEvent extends CSE_Actions<Void> {
        DocEvent(String action, LMDocument doc) {
            super(action);
            params.put("doc", doc.toJSON());
        }
    }

    public static class SendNextOrder extends DocEvent {
        public SendNextOrder(LMDocument doc) {
            super("send_next_order", doc);
        }
    }

    /**
     * The bound requires both LMBMetaModel and WithLmUuid, so only models that expose getLmUuid
     * can be passed, and only that uuid is put in the params.
     */
    public static class LockObject<T extends LMBMetaModel & WithLmUuid> extends CSE_Actions<Void> {
        public LockObject(T object) {
            super("lock_object");
            params.put("lm_uuid", object.getLmUuid());
        }
    }

    public static class UnlockObject<T extends LMBMetaModel & WithLmUuid> extends CSE_Actions<Void> {
        public UnlockObject(T object) {
            // Delegates with force set to false, so a plain unlock always sends force=false
            // explicitly rather than omitting the key.
            this(object, false);
        }

        public UnlockObject(T object, boolean force) {
            super("unlock_object");
            params.put("lm_uuid", object.getLmUuid());
            params.put("force", force);
        }
    }

    public static class Recall extends DocEvent {
        /**
         * Besides the order's JSON, only the section id is added, under "section".
         */
        public Recall(AKCommande commande, int sectionID) {
            super("recall", commande);
            params.put("section", sectionID);
        }
    }

    public static class Cancel extends DocEvent {
        /**
         * Each line contributes its getDatas() value, in list order, to the "lines" entry; an
         * empty list still sends an empty "lines" list, and a null list throws when iterated.
         */
        public Cancel(AKCommande commande, int sectionID, List<LMBDocLineStandard> lines) {
            super("cancel", commande);
            params.put("section", sectionID);
            List<Object> jsonLines = new ArrayList<>();
            for (LMBDocLineStandard line : lines) {
                jsonLines.add(line.getDatas());
            }
            params.put("lines", jsonLines);
        }
    }

    public static class SetServed extends DocEvent {
        /**
         * The served order number goes under "order_served", next to the document JSON.
         */
        public SetServed(AKCommande commande, int orderServed) {
            super("set_served", commande);
            params.put("order_served", orderServed);
        }
    }

    public static class Addition extends DocEvent {
        public Addition(AKCommande commande) {
            super("addition", commande);
        }
    }

    public static class Abandon extends DocEvent {
        public Abandon(LMDocument doc) {
            super("abandon", doc);
        }
    }
}
