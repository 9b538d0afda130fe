/*
 * Shows the orders and sales in progress on a phone screen, with a counter and a button to start a
 * new order. Each onResume builds a fresh CommandesEnCoursAdapter, binds it to the list and starts
 * its periodic refresh. The adapter reports the number of items through a callback that writes it
 * into the counter text. onPause stops that refresh. The new-order button opens the table screen
 * and closes this one.
 */
package fr.zalritia.airkitchen.activities.phone;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import fr.zalritia.airkitchen.AKPhoneActivity;
import fr.zalritia.airkitchen.R;
import fr.zalritia.core.GetResponse;
import fr.zalritia.core.utils.GetterUtil;

public class AKCommandesEnCoursActivity extends AKPhoneActivity
{
	private ViewGroup mainLayout;
	private ListView lstViewCommandes;
	private TextView txtBtnNewCommande;
	private TextView txtNbCommandes;

	private CommandesEnCoursAdapter adapter;
	
	@Override
	protected View getContentLayout(LayoutInflater inflater, ViewGroup parent)
	{
		mainLayout = (ViewGroup) inflater.inflate(R.layout.activity_commande_en_cours_pad, parent, false);

		hideHeaderImgRight();
		setHeaderOnBackArrow();
		hideFooter();
		
		initContent();
		initListeners();

		return mainLayout;
	}

	@Override
	protected String getActivityTitle() {
		// The empty string leaves the header title blank.
		return "";
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		loadCommandes();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		// adapter is created in onResume, which always runs before onPause, so it is set here.
		adapter.start(false);
	}
	
	private void initContent()
	{
		lstViewCommandes = mainLayout.findViewById(R.id.lst_view_commandes_en_cours);
		txtBtnNewCommande = mainLayout.findViewById(R.id.txt_btn_nouvelle_commande);
		txtNbCommandes = mainLayout.findViewById(R.id.txt_nb_commandes);
	}
	
	private void loadCommandes()
	{
		// A new adapter is built on every resume because the previous one's refresh loop was
		// killed in onPause.
		adapter = new CommandesEnCoursAdapter(AKCommandesEnCoursActivity.this, new GetResponse<Integer>() {
			@Override
			public void onResponse(Integer data) {
				txtNbCommandes.setText(GetterUtil.getString(data));
			}
		});

		lstViewCommandes.setAdapter(adapter);
		adapter.start(true);
	}

	private void initListeners()
	{
		txtBtnNewCommande.setOnClickListener(view ->
		{
			startActivityForResult(new Intent(getActivity(), PhoneTableActivity.class), 254);
			// Finishing right after the launch removes this screen from the back stack.
			finish();
		});
	}
}
