/*
 * Declares result types for document and print operations: a holder with two final fields that
 * pairs an opened document with a lock flag, and two callback interfaces whose methods a caller
 * implements to be told each outcome of a print.
 */
package fr.zalritia.airkitchencore.clientServeur;

import fr.zalritia.core.model.document.LMBBonPreparation;
import fr.zalritia.core.model.document.LMDocument;
import fr.zalritia.core.printer.utils.MultiPrintingLine;

import java.util.List;

public class AKAction_Core {

    public static class OpenDocResult {
        public final LMDocument doc;
        public final boolean isLocked;

        public OpenDocResult(LMDocument doc, boolean isLocked) {
            this.doc = doc;
            this.isLocked = isLocked;
        }
    }

    public interface PrintBdpResult {
        void onPrintersEmpty();

        void onZonesEmpty();

        void linesToPrint(LMBBonPreparation bon, List<MultiPrintingLine> lines);

        void onDone();
    }

    public interface PrintAdditionResult {
        void onSuccess();

        void onNoVendeur();

        void onStart();

        void onPrintersEmpty();

        void onFailed();
    }
}
