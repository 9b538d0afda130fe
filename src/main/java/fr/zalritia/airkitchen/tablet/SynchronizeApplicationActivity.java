/*
 * Launches the tablet's synchronisation screen and supplies the kitchen-specific pieces that the
 * shared LMB synchronisation view asks for. onCreate builds an AKSynchronisationView over this
 * activity and hands control to it. The view then calls back into the overrides here for the
 * application code, the two task factories, and the drawable and layout resources. The activity
 * answers false to vendeurHasToBeLogged.
 */
package fr.zalritia.airkitchen.tablet;

import android.app.Activity;
import android.os.Bundle;

import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchencore.AKActivity;
import fr.zalritia.airkitchencore.AKUtils_Bridge;
import fr.zalritia.airkitchencore.config.AKLMBSynchronisationTask;
import fr.zalritia.airkitchencore.config.SynchronizeAKDatasTask;
import fr.zalritia.commons.activities.synchronisation.SynchronisationView;
import fr.zalritia.core.connecteurs.esb2.config.LMBSynchronisationTask;
import fr.zalritia.core.connecteurs.esb2.config.NewAppData;
import fr.zalritia.core.connecteurs.esb2.config.SynchronizeRCDatasTask;
import fr.zalritia.core.logger.Log_Dev;
import fr.zalritia.core.profile.RoverCashProfile;

import org.json.JSONObject;

public class SynchronizeApplicationActivity extends AKActivity {

	private static final String MIN_VERSION_AK = "8.0";

	@Override
	protected boolean vendeurHasToBeLogged() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log_Dev.init.i(getClass(), "onCreate");
		// The view is not kept in a field. It keeps the activity it was given and drives the
		// screen from its own onCreate.
		new AKSynchronisationView(this).onCreate();
	}

	private static class AKSynchronisationView extends SynchronisationView.LMBSynchronisationView {


		public AKSynchronisationView(Activity activity) {
			super(activity, true);
		}

		@Override
		protected NewAppData.CODE_APPLICATION getCodeApplication() {
			return AKUtils_Bridge.getCodeApplication();
		}

		@Override
		protected LMBSynchronisationTask createSynchronisationTask(RoverCashProfile profile, JSONObject codesClient, LMBSynchronisationTask.SynchronisationListener listener) {
			// Builds the kitchen variant of the LMB task from the profile and client codes,
			// reporting through the listener supplied by the parent view.
			return new AKLMBSynchronisationTask(activity, profile, codesClient, listener);
		}

		@Override
		protected SynchronizeRCDatasTask getSynchronizeDataTask(SynchronizeRCDatasTask.OnSynchronizeToLMB onSynchronizeToLMB) {
			// The pad code is given directly here, the same value getCodeApplication obtains from
			// AKUtils_Bridge. url and code are fields of the parent view, read when the task is
			// built.
			return new SynchronizeAKDatasTask(activity, new NewAppData(url, code, NewAppData.CODE_APPLICATION.CODE_PAD), onSynchronizeToLMB);
		}

		@Override
		protected int getBackgroundID() {
			return R.drawable.rc_launch_screen;
		}

		@Override
		protected int getLogoResID() {
			return R.drawable.logo_loader;
		}

		@Override
		protected int getResLayoutPopup() {
			return R.layout.popup_synchro_ak;
		}

	}
}
