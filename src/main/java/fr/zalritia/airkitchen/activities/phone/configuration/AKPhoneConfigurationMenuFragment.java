/*
 * Adapts the inherited phone configuration menu for this app. It inserts a line for changing till
 * and supplies the window or flag behind each standard menu entry. Accounts, general preferences,
 * peripherals, certification and NFC badges get concrete windows. Modules and demo are switched
 * off, and the company and catalogue factories return null.
 */
package fr.zalritia.airkitchen.activities.phone.configuration;

import android.app.Activity;

import fr.zalritia.airkitchen.activities.phone.configuration.window.AKPadConfigChangerCaisseWindow;
import fr.zalritia.airkitchen.activities.phone.configuration.window.AKPadConfigPreferenceWindow;
import fr.zalritia.airkitchen.activities.phone.configuration.window.AKPhoneCertificationWindow;
import fr.zalritia.commons.activities.configurationsNew.ConfigurationMenuLine;
import fr.zalritia.commons.activities.configurationsNew.ConfigurationWindowManager;
import fr.zalritia.commons.activities.configurationsNew.windows.ConfigurationWindow;
import fr.zalritia.commons.activities.configurationsNew.windows.commons.ConfigBadgesNFCWindow;
import fr.zalritia.commons.activities.configurationsNew.windows.commons.ConfigPeriphWindow;
import fr.zalritia.commons.activities.phone.configuration.PhoneConfigurationMenuFragment;
import fr.zalritia.commons.activities.phone.configuration.windows.PhoneConfigCompteWindow;

public class AKPhoneConfigurationMenuFragment extends PhoneConfigurationMenuFragment {

	public AKPhoneConfigurationMenuFragment(Activity activity) {
		super(activity);
	}

	@Override
	protected void initConfigurationLines() {
		// The parent call must run first, because it fills lines and sets indexNewPerif. Inserting
		// at that index pushes the line already there and every later line down by one.
		super.initConfigurationLines();
		lines.add(indexNewPerif, new ConfigurationMenuLine(new AKPadConfigChangerCaisseWindow(activity, windowManager), null));
	}

	/**
	 * Declared final so subclasses keep this account window, which is built with its boolean flag
	 * set to false.
	 */
	@Override
	protected final ConfigurationWindow getCompteWindow(Activity activity, ConfigurationWindowManager windowManager) {
		return new PhoneConfigCompteWindow(activity, false, windowManager);
	}

	/**
	 * Returning false here and in displayDemo turns off the modules and demo entries of the
	 * inherited menu.
	 */
	@Override
	protected boolean displayModules() {
		return false;
	}

	@Override
	protected boolean displayDemo() {
		return false;
	}

	@Override
	protected ConfigurationWindow getPreferencesWindow(Activity activity, ConfigurationWindowManager windowManager) {
		return new AKPadConfigPreferenceWindow(activity, windowManager);
	}

	@Override
	protected ConfigurationWindow getPeriphWindow(Activity activity, ConfigurationWindowManager windowManager) {
		return new ConfigPeriphWindow(activity, windowManager);
	}

	@Override
	protected ConfigurationWindow getCertificationWindow(Activity activity, ConfigurationWindowManager windowManager) {
		return new AKPhoneCertificationWindow(activity, windowManager);
	}

	@Override
	protected ConfigurationWindow getBadgesNFCWindow(Activity activity, ConfigurationWindowManager windowManager) {
		return new ConfigBadgesNFCWindow(activity, windowManager);
	}

	/**
	 * Returns null, as getCatalogueWindow does, so no window is supplied for the company entry.
	 */
	@Override
	protected ConfigurationWindow getEntrepriseWindow(Activity activity, ConfigurationWindowManager windowManager) {
		return null;
	}

	@Override
	protected ConfigurationWindow getCatalogueWindow(Activity activity, ConfigurationWindowManager windowManager) {
		return null;
	}
}
