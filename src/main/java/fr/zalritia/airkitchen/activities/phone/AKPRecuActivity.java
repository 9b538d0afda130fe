/*
 * Final step for a phone document: it supplies the AK print layout and print bloc, reads the print
 * options the user set, and validates the document with them through AKActions_Bridge.
 * initDocPrinter copies the options into the fields and then calls launchValidationProcess, which
 * passes those fields on. The fields must therefore be filled before launchValidationProcess runs.
 * On pad devices, finishing also opens the table screen.
 */
package fr.zalritia.airkitchen.activities.phone;

import android.content.Intent;
import android.view.ViewGroup;

import fr.zalritia.airkitchen.tablet.encaissement.AKPhonePrintBloc;
import fr.zalritia.airkitchen.tablet.encaissement.AKPrintBloc;
import fr.zalritia.airkitchen.tablet.encaissement.AKPrintLayout;
import fr.zalritia.airkitchencore.AKActions_Bridge;
import fr.zalritia.airkitchencore.AKUtils_Bridge;
import fr.zalritia.commons.activities.encaissement.displayDatas.EncaissementOptionLayout;
import fr.zalritia.commons.activities.encaissement.displayDatas.PrintBloc;
import fr.zalritia.commons.activities.phone.PRecuActivity;
import fr.zalritia.commons.ui.utils.KeyboardUtils;
import fr.zalritia.core.clientServeur.devices.TabletDevice;
import fr.zalritia.core.model.document.LMDocument;
import fr.zalritia.core.printer.utils.DocModeleQty;

import java.util.List;

public class AKPRecuActivity extends PRecuActivity
{
	/**
	 * Filled only when ticket printing is on; otherwise it keeps the value from an earlier call,
	 * or null on the first one.
	 */
	List<DocModeleQty> modeleQtyList;
	int nbNoPrice;
	int nbReceipt;
	boolean isPrintTicket;

	@Override
	protected EncaissementOptionLayout getPrintLayout(ViewGroup parent)
	{
		return new AKPrintLayout(parent, this, (AKPrintBloc)getPrintBloc(), getTiroirCaisseBloc());
	}
	
	@Override
	protected PrintBloc getPrintBloc()
	{
		return new AKPhonePrintBloc(this);
	}

	@Override
	public void initDocPrinter(LMDocument doc, Runnable onFinished)
	{
		// Assumes encaissementOptionLayout came from getPrintLayout, so it holds an AKPrintBloc.
		// Any other bloc throws ClassCastException.
		AKPrintBloc printBloc = (AKPrintBloc) encaissementOptionLayout.getPrintBloc();
		// The print-ticket switch decides whether the model list and receipt count are refreshed.
		isPrintTicket = printBloc.getPrintTicketLine().getValue();
		if(isPrintTicket){
			modeleQtyList = printBloc.getLstDocModeleQties();
			nbReceipt = printBloc.getPrintRecu().getValue();
		}
		// The count of tickets without detail is read whatever the ticket switch says.
		nbNoPrice = printBloc.getTicketSansDetail().getValue();
		launchValidationProcess(doc);
	}

	@Override
	public void finish()
	{

		// Only pad devices go back to the table screen before this activity closes.
		if(AKUtils_Bridge.getDeviceType() == TabletDevice.DeviceType.pad){
			startActivityForResult(new Intent(getActivity(), PhoneTableActivity.class), 254);
		}

		super.finish();
	}

	@Override
	protected void launchValidationProcess(LMDocument doc)
	{
		// The keyboard is hidden before validation starts, using the inherited mainLayout as its
		// anchor.
		KeyboardUtils.hideKeyboard(getActivity(), mainLayout);
		AKActions_Bridge.validateDoc(this, doc, isPrintTicket, modeleQtyList, nbNoPrice, nbReceipt, new OnDocValidationProcess(this));
	}
}
