/*
 * Empty abstract base over RCFragmentActivity.
 */
package fr.zalritia.airkitchencore;

import fr.zalritia.commons.ui.RCFragmentActivity;

public abstract class AKActivity extends RCFragmentActivity {
}
