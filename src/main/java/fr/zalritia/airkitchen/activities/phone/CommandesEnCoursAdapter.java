/*
 * Feeds a list with the sales and orders in progress. A LoopThread repeatedly asks
 * AKActions_Bridge.getCommandes for the current items. Each result replaces the whole list on the
 * UI thread, reports the new count through a callback, and redraws. getView renders each raw map
 * as a sale or an order according to its type_doc field and sets a click handler. A sale is
 * reloaded and opened, with a prompt to force the unlock if it is locked. An order is loaded by
 * its table and made the current document, and the activity finishes with result 2.
 */
package fr.zalritia.airkitchen.activities.phone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import fr.zalritia.airkitchen.AKPhoneAccueilActivity;
import fr.zalritia.airkitchen.AKPhoneActivity;
import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchencore.AKActions_Bridge;
import fr.zalritia.airkitchencore.AKDocHolder;
import fr.zalritia.airkitchencore.clientServeur.AKAction_Core;
import fr.zalritia.airkitchencore.modele.commande.AKCommande;
import fr.zalritia.airkitchencore.modele.vente.AKVente;
import fr.zalritia.commons.graphics.componants.PriceTextView;
import fr.zalritia.commons.popup.communication.MessagePopupNice;
import fr.zalritia.commons.popup.communication.RCToast;
import fr.zalritia.commons.popup.communication.YesNoPopupNice;
import fr.zalritia.core.BridgeListener;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.GetResponse;
import fr.zalritia.core.clientServeur.services.ConnexionError;
import fr.zalritia.core.display.LMBDateDisplay;
import fr.zalritia.core.logger.Log_Dev;
import fr.zalritia.core.model.WithBarCode;
import fr.zalritia.core.model.document.LMDocument;
import fr.zalritia.core.threads.LoopThread;
import fr.zalritia.core.utils.GetterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class CommandesEnCoursAdapter extends BaseAdapter
{
	private Activity activity;
	/**
	 * Holds raw maps from the bridge and is replaced as a whole, never mutated in place. It starts
	 * empty, so getCount is 0 until the first poll answers.
	 */
	private List<HashMap<String,Object>> commandes = new ArrayList<>();
	/**
	 * Receives the item count after each refresh.
	 */
	private GetResponse<Integer> refreshNbCommandes;

	/**
	 * The loop is built with 2_000 and calls doJob on each cycle. A failed cycle changes nothing,
	 * and the next cycle asks again.
	 */
	private LoopThread refreshCommandes = new LoopThread(2_000) {
		@Override
		public void doJob() {
			AKActions_Bridge.getCommandes(new BridgeListener<List<HashMap<String,Object>>>()
			{
				@Override
				public void result(final List<HashMap<String,Object>> results)
				{
					Log_Dev.general.i(AKCommandesEnCoursActivity.class, "loadCommandes#result", "results: "+commandes.size());
					// List swap, count callback and notifyDataSetChanged all run on the UI thread,
					// so the ListView never reads a list that is changing under it.
					activity.runOnUiThread(() -> {
						// The list must be replaced before notifyDataSetChanged so that getCount
						// and getView see the new data.
						commandes = results;
						refreshNbCommandes.onResponse(commandes.size());
						notifyDataSetChanged();
					});
				}

				@Override
				public void onError(ConnexionError error, Object response)
				{
					// Errors are only logged, and the list keeps showing its last contents.
					Log_Dev.general.i(AKCommandesEnCoursActivity.class,  "loadCommandes#onError", "echec");
				}
			});
		}
	};
	
	/**
	 * act is used to inflate rows, read resources and colours, post to the UI thread and finish
	 * the screen.
	 */
	public CommandesEnCoursAdapter(Activity act, GetResponse<Integer> refreshTextViewCommandes)
	{
		super();
		activity = act;
		refreshNbCommandes = refreshTextViewCommandes;
	}

	/**
	 * true starts the polling loop and false kills it. The activity calls start(true) on resume
	 * and start(false) on pause.
	 */
	public void start(boolean start)
	{
		if(start)
			refreshCommandes.start();
		else
			refreshCommandes.kill();

	}
	
	@Override
	public int getCount() { return commandes.size(); }
	
	@Override
	public Object getItem(int pos) { return commandes.get(pos); }
	
	@Override
	public long getItemId(int pos) { return 0; }

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		CommandesEnCoursHolder holder;
		final HashMap<String, Object> result = (HashMap<String,Object>)getItem(position);
		
		// A recycled view is reused only if it carries a holder tag. Otherwise a row is inflated
		// and its four child views are cached in a new holder.
		if(view != null && view.getTag() != null){
			holder = (CommandesEnCoursHolder) view.getTag();
		} else {
			view = activity.getLayoutInflater().inflate(R.layout.view_commande_en_cours, parent, false);
			holder = new CommandesEnCoursHolder();

			holder.txtClient = 			view.findViewById(R.id.txt_client);
			holder.txtMontantCommande = view.findViewById(R.id.txt_montant_commande);
			holder.txtDate = 			view.findViewById(R.id.txt_date);
			holder.txtNbCouverts = 		view.findViewById(R.id.txt_nb_couverts);

			view.setTag(holder);
		}

        // type_doc picks the rendering. For a value other than "vente" or "commande", neither
        // branch runs and the view is returned as it came.
        if(Objects.equals(result.get("type_doc"), "vente")) {
            final AKVente vente = new AKVente(result);
            String nomClient = vente.getNomClient();
            // Without a client name the text is emptied and greyed.
            if(nomClient != null && !nomClient.isEmpty())
            {
                holder.txtClient.setTextColor(ContextCompat.getColor(activity, android.R.color.black));
                holder.txtClient.setText(nomClient);
            }
            else
            {
                holder.txtClient.setTextColor(ContextCompat.getColor(activity, R.color.gris_clair));
                holder.txtClient.setText("");
            }

            holder.txtMontantCommande.setText(vente.getDataAsBigDecimal("montant_ttc").toPlainString());
            // Sales have no cover count, so that field is hidden. The order branch makes it
            // visible again, which matters because rows are recycled between the two types.
            holder.txtNbCouverts.setVisibility(View.GONE);
            holder.txtDate.setText(LMBDateDisplay.getDisplayableDateFormatted(GetterUtil.getString(vente.getData("date_saisie")),false));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // The sale is fetched again by its key, so the validation and lock state come
                    // from the bridge rather than from the polled map.
                    AKActions_Bridge.getDoc(vente.getClass(), vente.getKeyValue(), new BridgeListener<AKAction_Core.OpenDocResult>() {
                        @Override
                        public void result(AKAction_Core.OpenDocResult resultDoc)
                        {
                            // Three outcomes: a validated sale shows an info popup, an unlocked
                            // sale opens, and a sale locked elsewhere asks the user what to do.
                            if( resultDoc.doc.isValidated()) {
                                new MessagePopupNice(CommonsCore.getResourceString(activity, R.string.commande_already_closed), CommonsCore.getResourceString(activity, R.string.commande_closed)).show(activity);
                            } else if( !resultDoc.isLocked) {
                                openVente(resultDoc.doc);
                            } else {
                                String message = CommonsCore.getResourceString(activity, R.string.vente_used_elswere);
                                YesNoPopupNice yesNoPopupNice = new YesNoPopupNice(message, CommonsCore.getResourceString(activity, R.string.demande_refusee));
                                // The yes button is labelled cancel and the no button open. So
                                // choiceSuppr is false on open, which forces the unlock and then
                                // opens the sale.
                                yesNoPopupNice.setYesButtonText(CommonsCore.getResourceString(activity, R.string.annuler));
                                yesNoPopupNice.setNoButtonText(CommonsCore.getResourceString(activity, R.string.tables_option_ouvrir));
                                yesNoPopupNice.setOnValidateListener(new YesNoPopupNice.OnPopupValidatedListener() {
                                    public void onPopupValidated(boolean choiceSuppr) {
                                        if(!choiceSuppr) {
                                            AKActions_Bridge.forceUnlockObject(resultDoc.doc);
                                            openVente(resultDoc.doc);
                                        }
                                    }
                                });
                                yesNoPopupNice.show(activity);
                            }
                        }

                        @Override
                        public void onError(ConnexionError error, Object response)
                        {
                            new MessagePopupNice(activity.getString(error.resid),CommonsCore.getResourceString(activity, R.string.une_erreur_sest_produite))
                                    .show(activity);
                        }
                    });
                }
            });

        }

        if(Objects.equals(result.get("type_doc"), "commande")) {
            final AKCommande commande = new AKCommande(result);
            holder.txtClient.setTextColor(ContextCompat.getColor(activity, android.R.color.black));
            // Orders show their table label in the client field, in black, overriding any grey
            // left by a sale row.
            holder.txtClient.setText(CommonsCore.getResourceString(activity, R.string.table_and_number, commande.getLibTable()));
            holder.txtMontantCommande.setText(commande.getDataAsBigDecimal("montant_ttc").toPlainString());

            // The cover count is padded to two digits: 7 becomes "07", 0 becomes "00", 12 stays
            // "12", and any negative value shows "00".
            int nbCouverts = GetterUtil.getInt(result.get("ak_nombre_couverts"));
            if(nbCouverts < 0){
                holder.txtNbCouverts.setText("00");
            } else if (nbCouverts < 10){
                holder.txtNbCouverts.setText("0" + GetterUtil.getString(nbCouverts));
            } else {
                holder.txtNbCouverts.setText(GetterUtil.getString(nbCouverts));
            }
            holder.txtNbCouverts.setVisibility(View.VISIBLE);
            holder.txtDate.setText(LMBDateDisplay.getDisplayableDateFormatted(GetterUtil.getString(commande.getData("date_saisie")),false));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // The order is loaded through its table id, not from the polled map.
                    AKActions_Bridge.getCommandeOnTable(commande.getIdTable(), new BridgeListener<AKCommande>()
					{
						@Override
						public void result(AKCommande openedCommande)
						{
							if(openedCommande!=null)
							{
							    AKDocHolder.getInstance().setCurrentDocument(openedCommande);
							    RCToast.makeText(activity, CommonsCore.getResourceString(activity, R.string.table_selected, commande.getLibTable()), Toast.LENGTH_SHORT);

								// Result code 2 and finish hand control back to the caller once
								// the order is the current document.
								activity.setResult(2);
								activity.finish();
							} else {
								// A null order gives only a generic error toast.
								RCToast.makeText(activity, CommonsCore.getResourceString(activity, R.string.une_erreur_sest_produite));
							}
						}

						@Override
						public void onError(ConnexionError error, Object response)
						{
							RCToast.makeText(activity, activity.getString(error.resid));
						}
					});
                }
            });

        }

        return view;
	}

	/**
	 * The document is stored in AKDocHolder before AKPhoneAccueilActivity starts. doc must
	 * implement WithBarCode and activity must be an AKPhoneActivity, or the casts throw
	 * ClassCastException.
	 */
	private void openVente(LMDocument doc){
		Intent intent = new Intent(activity.getApplicationContext(), AKPhoneAccueilActivity.class);

		AKDocHolder.getInstance().setCurrentDocument(doc);
		String resultText = activity.getResources().getString(R.string.vente_selected, ((WithBarCode) doc).getCodeBarreNumber());
		RCToast.makeText(activity, resultText, Toast.LENGTH_SHORT);

		((AKPhoneActivity) activity).startRCFragmentActivity(intent, 2);
	}
	
	/**
	 * Caches a row's four child views, looked up once when the row is inflated.
	 */
	private static class CommandesEnCoursHolder
	{
		TextView txtClient;
		PriceTextView txtMontantCommande;
		TextView txtNbCouverts;
		TextView txtDate;
	}
}
