/*
 * Each nested class is one named request to the master. It gives CSE_Actions an action name and a
 * listener and fills params in its constructor. Classes that override parse turn the raw answer
 * into a typed value, while the others keep the default parse. DocValidation builds its own
 * listener so a success marks and saves the document locally before the caller hears of it.
 */
package fr.zalritia.airkitchencore;

import fr.zalritia.airkitchencore.clientServeur.AKAction_Core;
import fr.zalritia.airkitchencore.modele.AKSalle;
import fr.zalritia.airkitchencore.modele.AKTableObject;
import fr.zalritia.airkitchencore.modele.commande.AKCommande;
import fr.zalritia.airkitchencore.modele.vente.AKVente;
import fr.zalritia.core.BridgeListener;
import fr.zalritia.core.clientServeur.exchange.CSE_Actions;
import fr.zalritia.core.clientServeur.services.ConnexionError;
import fr.zalritia.core.model.LMBMetaModel;
import fr.zalritia.core.model.WithLmUuid;
import fr.zalritia.core.model.clients.LMBClient;
import fr.zalritia.core.model.document.LMDocument;
import fr.zalritia.core.printer.utils.DocModeleQty;
import fr.zalritia.core.process.DocValidationProcess;
import fr.zalritia.core.utils.GetterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The pad's requests to the master cash register that wait for an answer. */
public class PAD_CSE_Actions {

    /**
     * GetterUtil.getLong turns the answer into the Long count.
     */
    public static class GetCountVentesCommandes extends CSE_Actions<Long> {
        public GetCountVentesCommandes(BridgeListener<Long> listener) {
            super("count_ventes_commandes", listener);
        }

        @Override
        protected Long parse(Object data) {
            return GetterUtil.getLong(data);
        }
    }

    /**
     * No parse override, so the rows reach the listener as the default parse gives them;
     * GetCommandes works the same way.
     */
    public static class GetVentes extends CSE_Actions<List<HashMap<String, Object>>> {
        public GetVentes(BridgeListener<List<HashMap<String, Object>>> listener) {
            super("get_ventes", listener);
        }
    }

    public static class GetCommandes extends CSE_Actions<List<HashMap<String, Object>>> {
        public GetCommandes(BridgeListener<List<HashMap<String, Object>>> listener) {
            super("get_commandes", listener);
        }
    }

    public static class GetDoc extends CSE_Actions<AKAction_Core.OpenDocResult> {
        public GetDoc(Class<?> docClass, Long idDocument, BridgeListener<AKAction_Core.OpenDocResult> listener) {
            super("get_doc", listener);
            // AKCommande or any subclass is sent as commande, and every other class as vente.
            params.put("type_doc", AKCommande.class.isAssignableFrom(docClass) ? "commande" : "vente");
            params.put("id_document", idDocument);
        }

        @Override
        protected AKAction_Core.OpenDocResult parse(Object data) {
            // The answer is a map with doc and locked. The doc's own type_doc picks the model
            // built, whatever class was requested.
            Map<String, Object> doc = (Map<String, Object>) ((Map<?, ?>) data).get("doc");
            return new AKAction_Core.OpenDocResult("commande".equals(doc.get("type_doc")) ? new AKCommande(doc) : new AKVente(doc),
                    GetterUtil.getBoolean(((Map<?, ?>) data).get("locked")));
        }
    }

    public static class OpenTable extends CSE_Actions<Boolean> {
        public OpenTable(AKTableObject table, BridgeListener<Boolean> listener) {
            super("open_table", listener);
            // The table's full data map is sent. PhoneTableActivity treats the Boolean answer as
            // whether the table is free.
            params.put("table", table.getDatas());
        }
    }

    public static class ObjectIsLocked<T extends LMBMetaModel & WithLmUuid> extends CSE_Actions<Boolean> {
        public ObjectIsLocked(T object, BridgeListener<Boolean> listener) {
            super("object_is_locked", listener);
            // Only the object's lm_uuid is sent, which is why T must carry one.
            params.put("lm_uuid", object.getLmUuid());
        }
    }

    public static class GetTableOccupe extends CSE_Actions<List<Long>> {
        public GetTableOccupe(AKSalle salle, BridgeListener<List<Long>> listener) {
            super("get_table_occupe", listener);
            params.put("id_salle", salle.getKeyValue());
        }

        @Override
        protected List<Long> parse(Object data) {
            // Each element goes through GetterUtil.getLong, giving the Long ids that
            // PhoneTableActivity looks up as view tags.
            List<Long> tables = new ArrayList<>();
            for (Object id : (List<?>) data) {
                tables.add(GetterUtil.getLong(id));
            }
            return tables;
        }
    }

    public static class GetCommandeOnTable extends CSE_Actions<AKCommande> {
        public GetCommandeOnTable(Long idTable, BridgeListener<AKCommande> listener) {
            super("get_commande_on_table", listener);
            params.put("id_table", idTable);
        }

        @Override
        protected AKCommande parse(Object data) {
            // A null answer means no order on the table and stays null; PhoneTableActivity then
            // opens the table with a new order.
            return data == null ? null : new AKCommande((Map<String, Object>) data);
        }
    }

    public static class DocValidation extends CSE_Actions<Boolean> {

        public DocValidation(LMDocument document, DocValidationProcess.OnDocValidation validation) {
            // Plain validation: intention VALIDATION with lock and isAirkitchen both true.
            this(document, validation, DocValidationProcess.DocIntention.VALIDATION, true, true);
        }

        /**
         * Adds print settings on top of a plain validation. A null model list is sent as an empty
         * list.
         */
        public DocValidation(LMDocument document, boolean printTicket, List<DocModeleQty> orderQtyByPrinterList, int nbSansDetail, int nbReceipts, DocValidationProcess.OnDocValidation validationListener) {
            this(document, validationListener, DocValidationProcess.DocIntention.VALIDATION, true, true);
            params.put("print_ticket", printTicket);
            params.put("nb_sans_detail", nbSansDetail);
            params.put("nb_receipts", nbReceipts);
            List<Map<String, Object>> modeles = new ArrayList<>();
            if (orderQtyByPrinterList != null) {
                for (DocModeleQty modeleQty : orderQtyByPrinterList) {
                    // Each model becomes a two-key map. Map.of rejects null values, so both the
                    // model and the quantity must be present.
                    modeles.add(Map.of("modele", modeleQty.getModele(), "qte", modeleQty.getQty()));
                }
            }
            params.put("modeles", modeles);
        }

        /**
         * Wraps the caller's OnDocValidation. Any answer, whatever its Boolean value, counts as
         * success.
         */
        public DocValidation(LMDocument document, DocValidationProcess.OnDocValidation validation, DocValidationProcess.DocIntention docIntention, boolean lock, boolean isAirkitchen) {
            super("doc_validation", new BridgeListener<Boolean>() {
                @Override
                public void result(Boolean ok) {
                    // The document is marked validated and saved before onValidated runs, so the
                    // callback sees the saved state.
                    document.setData("validated", true);
                    document.doSaveOrUpdate(false);
                    validation.onValidated(document);
                }

                @Override
                public void onError(ConnexionError error, Object errorMsg) {
                    // On error only the callback is told; the document is not marked or saved.
                    validation.onError(error);
                }
            });
            params.put("doc", document.toJSON());
            params.put("intention", docIntention.name());
            params.put("lock", lock);
        }
    }

    public static class ClientSearch extends CSE_Actions<List<HashMap<String, Object>>> {
        public ClientSearch(String where, String order, BridgeListener<List<HashMap<String, Object>>> listener) {
            // The where and order strings are sent as given for the master to run.
            super("client_search", listener);
            params.put("where", where);
            params.put("order", order);
        }
    }

    public static class GetClient extends CSE_Actions<LMBClient> {
        public GetClient(long idClient, BridgeListener<LMBClient> listener) {
            super("get_client", listener);
            params.put("id_client", idClient);
        }

        @Override
        protected LMBClient parse(Object data) {
            // Builds a fresh LMBClient filled from the answer map.
            LMBClient client = new LMBClient();
            client.setDatas((Map<String, Object>) data);
            return client;
        }
    }
}
