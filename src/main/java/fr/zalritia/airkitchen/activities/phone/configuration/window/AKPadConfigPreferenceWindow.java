package fr.zalritia.airkitchen.activities.phone.configuration.window;

import android.app.Activity;
import android.view.View;

import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchencore.AKVariablesInstances;
import fr.zalritia.commons.Appium;
import fr.zalritia.commons.activities.configurationsNew.ConfigurationVariableBlocWindow;
import fr.zalritia.commons.activities.configurationsNew.ConfigurationWindowManager;
import fr.zalritia.commons.activities.configurationsNew.configComponants.ConfigBloc;
import fr.zalritia.commons.activities.configurationsNew.configComponants.ConfigLine;
import fr.zalritia.commons.activities.configurationsNew.configComponants.ConfigToggleLine;
import fr.zalritia.commons.activities.configurationsNew.configComponants.ConfigVariableCheckLine;
import fr.zalritia.commons.activities.configurationsNew.configComponants.ConfigVariableLine;
import fr.zalritia.commons.activities.configurationsNew.configVariables.ConfigVariableString;
import fr.zalritia.commons.utils.PerformedClickListener;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.config.MappingManager;
import fr.zalritia.core.config.variable.instance.RoverCashVariableInstance;
import fr.zalritia.core.display.LMBNumberDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the general-preferences window from four blocs: number format, product prices, variant
 * articles and catalogue display. The catalogue bloc changes shape at runtime. Its colour toggle
 * is listed only while the catalogue image flag reads true. Turning images off forces the colour
 * toggle off, then rebuilds that bloc's lines in place. The fields link the image listener to the
 * bloc and to the colour line it has to reach.
 */
public class AKPadConfigPreferenceWindow extends ConfigurationVariableBlocWindow {

    /**
     * Replaced with a new instance each time getPrefPanierConfigLines runs, so it always points at
     * the colour line from the latest build.
     */
    private ConfigToggleLine configLineAffichageCouleurs;
    /**
     * Set in getConfigBlocs. The image listener reads it, so getConfigBlocs must run before any
     * image toggle fires.
     */
    private ConfigBloc configBlocAffichageCatalogue;

    public AKPadConfigPreferenceWindow(Activity activity, ConfigurationWindowManager windowManager) {
        super(activity, R.string.config_menu_preferences_generales, windowManager, 0, Appium.AppiumId.CONFIG_PREFERENCES_GENERALES);
    }

    @Override
    protected List<ConfigBloc> getConfigBlocs() {
        List<ConfigBloc> blocs = new ArrayList<>();
        blocs.add(getNumberDisplay());
        blocs.add(getPrixProduit());
        blocs.add(getArticlesAvecDeclinaison());
        // getPrefPanierConfigLines is evaluated before the assignment, so both fields are set by
        // the time this bloc is built.
        blocs.add(configBlocAffichageCatalogue = new ConfigBloc(CommonsCore.getResourceString(activity, R.string.config_catalogue_affichage), getPrefPanierConfigLines()));
        return blocs;
    }

    private List<ConfigLine> getPrefPanierConfigLines() {
        List<ConfigLine> lines = new ArrayList<>();
        ConfigToggleLine configLineAffichageImage = new ConfigToggleLine(CommonsCore.getResourceString(activity, R.string.config_panier_photo_activated), RoverCashVariableInstance.PAD_CATALOGUE_IMAGE_ACTIVATED);
        configLineAffichageImage.setOnVariableUpdated(onAffichageImageUpdated);
        // The colour line is always built so the field stays current, even when the list below
        // leaves it out.
        configLineAffichageCouleurs = new ConfigToggleLine(CommonsCore.getResourceString(activity, R.string.config_panier_couleurs_activated), RoverCashVariableInstance.PAD_CATALOGUE_GESTION_COULEUR);
        lines.add(configLineAffichageImage);
        // The colour option is only offered while catalogue images are enabled
        if (MappingManager.getInstance().getVariableValue(RoverCashVariableInstance.PAD_CATALOGUE_IMAGE_ACTIVATED)) {
            lines.add(configLineAffichageCouleurs);
        }
        return lines;
    }

    /**
     * When images are switched off, the current colour line is forced off. The catalogue bloc then
     * gets a fresh line list, which re-reads the image flag to decide whether to include the
     * colour line. For example, images going from on to off leaves just the image line in the
     * bloc.
     */
    private ConfigVariableLine.OnVariableUpdated onAffichageImageUpdated = new ConfigVariableLine.OnVariableUpdated() {
        @Override
        public void onUpdated(Object newValue) {
            if (!(Boolean) newValue) {
                configLineAffichageCouleurs.setToggle(false);
            }
            configBlocAffichageCatalogue.setConfigLines(getPrefPanierConfigLines());
            configBlocAffichageCatalogue.notifyChanged();
        }
    };

    private ConfigBloc getNumberDisplay() {
        List blocLines = new ArrayList<>();
        // Checked only when the thousands separator is exactly one space and the decimal separator
        // is exactly a comma. matches uses a regular expression over the whole string, and both
        // patterns here are literal characters.
        blocLines.add(new ConfigVariableCheckLine(CommonsCore.getResourceString(activity, R.string.config_separation_espace_virgule), true) {

            @Override
            protected boolean isChecked() {
                String millier = MappingManager.getInstance().getVariableValue(RoverCashVariableInstance.LOCAL_MILLIER_SEPARATOR);
                String decimal = MappingManager.getInstance().getVariableValue(RoverCashVariableInstance.LOCAL_DECIMAL_SEPARATOR);
                return millier.matches(" ") && decimal.matches(",");
            }

            @Override
            protected PerformedClickListener onVariableClick() {
                return new PerformedClickListener(null) {
                    @Override
                    public void performClick(View v) {
                        // Clicking applies the french preset. The check state comes only from the
                        // two stored separators, as read in isChecked.
                        LMBNumberDisplay.initSeparator(LMBNumberDisplay.NUMBER_SEPARATOR.french);
                    }
                };
            }
        });
        blocLines.add(new ConfigVariableCheckLine(CommonsCore.getResourceString(activity, R.string.config_separation_virgule_point), true) {
            @Override
            protected boolean isChecked() {
                String millier = MappingManager.getInstance().getVariableValue(RoverCashVariableInstance.LOCAL_MILLIER_SEPARATOR);
                String decimal = MappingManager.getInstance().getVariableValue(RoverCashVariableInstance.LOCAL_DECIMAL_SEPARATOR);
                // The exact negation of the first line's test, so exactly one of the two lines is
                // checked at a time. Any pair other than space and comma counts as this option,
                // for example thousands "," with decimal ".", or thousands "." with decimal ",".
                return !millier.matches(" ") || !decimal.matches(",");
            }

            @Override
            protected PerformedClickListener onVariableClick() {
                return new PerformedClickListener(null) {
                    @Override
                    public void performClick(View v) {
                        LMBNumberDisplay.initSeparator(LMBNumberDisplay.NUMBER_SEPARATOR.english);
                    }
                };
            }
        });
        // Declared with a raw List, since both entries are anonymous check-line subclasses.
        ConfigBloc blocSeparation = new ConfigBloc<>(CommonsCore.getResourceString(activity, R.string.config_format_nombres), blocLines);
        blocSeparation.setRefreshOnChanged();
        return blocSeparation;
    }

    private ConfigBloc getPrixProduit() {
        List<ConfigLine> blocLines = new ArrayList<>();
        // A single toggle bound to the app's HIDE_TARIFS_PANIER variable.
        blocLines.add(new ConfigToggleLine(CommonsCore.getResourceString(activity, R.string.config_catalogue_affichage_prix), AKVariablesInstances.HIDE_TARIFS_PANIER));
        return new ConfigBloc(CommonsCore.getResourceString(activity, R.string.prix_des_produits), blocLines);
    }

    private ConfigBloc getArticlesAvecDeclinaison() {
        List blocLines = new ArrayList<>();
        // Two options, parent article and child articles, each a key paired with its label. The
        // helper below turns them into check lines bound to the article-variant display variable.
        blocLines.add(new ConfigVariableString("rovercash_affichage_article_parent", activity.getResources().getString(R.string.config_catalogue_articles_parents)));
        blocLines.add(new ConfigVariableString("rovercash_affichage_articles_enfants", activity.getResources().getString(R.string.config_catalogue_articles_enfants)));
        return new ConfigBloc(activity.getResources().getString(R.string.config_catalogue_article_decline),
                ConfigVariableCheckLine.getConfigCheckLines(RoverCashVariableInstance.AFFICHAGE_DECLINAISON_ARTICLE, blocLines, false, true)).setRefreshOnChanged();
    }

}
