package fr.zalritia.airkitchencore;

import fr.zalritia.commons.ui.RCFragmentActivity;

/** Base of the pad's own screens. */
public abstract class AKActivity extends RCFragmentActivity {
}
