/*
 * Gives the rest of the code one static entry point for table, order and document actions. Each
 * method wraps a PAD_CSE_Actions request or a PAD_CSE_Events message and starts it with execute().
 * Requests report back through a BridgeListener passed in by the caller, while events only send.
 * Where an event method takes a print result, that callback fires right after execute() returns,
 * not from any reply. The lock helpers skip objects without a UUID, and clearDoc is the only
 * method that touches QueryExecutor directly.
 */
package fr.zalritia.airkitchencore;

import android.content.Context;

import fr.zalritia.airkitchencore.clientServeur.AKAction_Core;
import fr.zalritia.airkitchencore.modele.AKSalle;
import fr.zalritia.airkitchencore.modele.AKTableObject;
import fr.zalritia.airkitchencore.modele.commande.AKCommande;
import fr.zalritia.core.BridgeListener;
import fr.zalritia.core.database.QueryExecutor;
import fr.zalritia.core.model.LMBMetaModel;
import fr.zalritia.core.model.WithLmUuid;
import fr.zalritia.core.model.document.LMBDocLineStandard;
import fr.zalritia.core.model.document.LMDocument;
import fr.zalritia.core.model.document.LMDocumentWithCarac;
import fr.zalritia.core.printer.utils.DocModeleQty;
import fr.zalritia.core.process.DocValidationProcess;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AKActions_Bridge {

    /**
     * The count arrives through res rather than as a return value; the same holds for every
     * BridgeListener method here.
     */
    public static void getCountVentesCommandes(BridgeListener<Long> res ){
        new PAD_CSE_Actions.GetCountVentesCommandes(res).execute();
    }

    public static void getVentesEmporter(BridgeListener<List<HashMap<String, Object>>> res){
        new PAD_CSE_Actions.GetVentes(res).execute();
    }

    public static void getCommandes(BridgeListener<List<HashMap<String, Object>>> res){
        new PAD_CSE_Actions.GetCommandes(res).execute();
    }

    public static void getDoc(Class get_class, Long doc_id, BridgeListener<AKAction_Core.OpenDocResult> res){
        new PAD_CSE_Actions.GetDoc(get_class, doc_id, res).execute();
    }

    public static void openTable(AKTableObject table, BridgeListener<Boolean> res){
        new PAD_CSE_Actions.OpenTable(table, res).execute();
    }

    /**
     * No answer from the event is passed to result; onDone fires as soon as execute() returns.
     */
    public static void sendNextOrder(LMDocumentWithCarac doc, AKAction_Core.PrintBdpResult result) {
        new PAD_CSE_Events.SendNextOrder(doc).execute();
        result.onDone();
    }

    /**
     * isNotBlank treats null, empty and whitespace-only UUIDs alike, so an object without a UUID
     * is silently not locked.
     */
    public static <T extends LMBMetaModel & WithLmUuid> void lockObject(T object){
        if(StringUtils.isNotBlank(object.getLmUuid())) {
            new PAD_CSE_Events.LockObject<T>(object).execute();
        }
    }

    /**
     * Uses the same guard as lockObject: an unlock is sent only for objects with a non-blank UUID.
     */
    public static <T extends LMBMetaModel & WithLmUuid> void unlockObject(T object){
        if(StringUtils.isNotBlank(object.getLmUuid())) {
            new PAD_CSE_Events.UnlockObject<T>(object).execute();
        }
    }

    public static <T extends LMBMetaModel & WithLmUuid> void objectIsLocked(T object, BridgeListener<Boolean> res){
        new PAD_CSE_Actions.ObjectIsLocked<T>(object, res).execute();
    }

    /**
     * Passes true as the extra UnlockObject flag. Unlike unlockObject, this sends the event even
     * when the UUID is blank.
     */
    public static <T extends LMBMetaModel & WithLmUuid> void forceUnlockObject(T object){
        new PAD_CSE_Events.UnlockObject<T>(object, true).execute();
    }

    public static void getTableOccupe(AKSalle salle, BridgeListener<List<Long>> res){
        new PAD_CSE_Actions.GetTableOccupe(salle, res).execute();
    }

    /**
     * Reads the table's key value and reuses the same request as the overload taking a table id.
     */
    public static void getCommandeOnTable(final AKTableObject table, BridgeListener<AKCommande> res) {
        new PAD_CSE_Actions.GetCommandeOnTable(table.getKeyValue(), res).execute();
    }

    public static void getCommandeOnTable(long table, BridgeListener<AKCommande> res) {
        new PAD_CSE_Actions.GetCommandeOnTable(table, res).execute();
    }

    /**
     * As with sendNextOrder, onDone fires straight after execute(), not on a reply.
     */
    public static void recall(AKCommande commande, int sectionID, AKAction_Core.PrintBdpResult result) {
        new PAD_CSE_Events.Recall(commande, sectionID).execute();
        result.onDone();
    }

    public static void cancel(AKCommande commande, int sectionID, List<LMBDocLineStandard> list, AKAction_Core.PrintBdpResult result) {
        new PAD_CSE_Events.Cancel(commande, sectionID, list).execute();
        result.onDone();
    }

    /**
     * The local order is updated first, so it already holds the new served value while the event
     * is being sent.
     */
    public static void setServed(AKCommande commande, int orderServed){
        commande.setOrderServed(orderServed);
        new PAD_CSE_Events.SetServed(commande, orderServed).execute();
    }

    /**
     * Uses the two-argument DocValidation constructor. The other overloads add ticket and receipt
     * counts, an intention, or the lock and kitchen flags.
     */
    public static void validateDoc(Context context, LMDocument document,  DocValidationProcess.OnDocValidation validation) {
        new PAD_CSE_Actions.DocValidation(document,  validation).execute();
    }
    
    public static void validateDoc(Context context, LMDocument document, boolean printTicket, List<DocModeleQty> orderQtyByPrinterList, int nbSansDetail, int nbReceipts, DocValidationProcess.OnDocValidation validationListener){
        new PAD_CSE_Actions.DocValidation(document, printTicket, orderQtyByPrinterList, nbSansDetail, nbReceipts, validationListener).execute();
    }

    /**
     * Behaves like the next overload with lock and isAirkitchen both true.
     */
    public static void validateDoc(Context context, LMDocument document, DocValidationProcess.OnDocValidation validation, DocValidationProcess.DocIntention docIntention) {
        new PAD_CSE_Actions.DocValidation(document, validation, docIntention, true, true).execute();
    }

    public static void validateDoc(Context context, LMDocument document, DocValidationProcess.OnDocValidation validation, DocValidationProcess.DocIntention docIntention, boolean lock, boolean isAirkitchen) {
        new PAD_CSE_Actions.DocValidation(document, validation, docIntention, lock, isAirkitchen).execute();
    }

    /**
     * onSuccess is called right after execute() returns, so it does not reflect whether the
     * addition was printed.
     */
    public static void printAddition(AKCommande commande, AKAction_Core.PrintAdditionResult result) {
        new PAD_CSE_Events.Addition(commande).execute();
        result.onSuccess();
    }

    /**
     * A null document is ignored; otherwise it is deleted through QueryExecutor.delete.
     */
    public static void clearDoc(LMDocument doc){
        if(doc!=null)
            QueryExecutor.delete(doc);
    }

}
