package fr.zalritia.core.config;

import static fr.zalritia.airkitchencore.AKVariablesInstances.*;
import static fr.zalritia.core.config.variable.instance.RoverCashVariableInstance.*;
import static org.junit.Assert.assertEquals;

import fr.zalritia.core.config.variable.RoverCashVariable;
import fr.zalritia.core.display.LMBNumberDisplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static String restart() throws Exception {
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        String valeurs = "";
        for (RoverCashVariable<?> variable : new RoverCashVariable<?>[]{LOCAL_MILLIER_SEPARATOR, LOCAL_DECIMAL_SEPARATOR, PAD_CATALOGUE_IMAGE_ACTIVATED,
                PAD_CATALOGUE_GESTION_COULEUR, PANIER_FAVORIS_ACTIVATED, AFFICHAGE_DECLINAISON_ARTICLE, AK_VENTE_A_TABLE, HIDE_TARIFS_PANIER, IDENTIFICATION_MENUS}) {
            valeurs += MappingManager.getInstance().getVariableValue(variable) + "|";
        }
        return valeurs;
    }

    @Test
    public void separatorsAndSettingsSurviveARestart() throws Exception {
        String defauts = "|false|false|true|rovercash_affichage_article_parent|true|false|none|";
        assertEquals(" |," + defauts, restart());
        LMBNumberDisplay.initSeparator(LMBNumberDisplay.NUMBER_SEPARATOR.english);
        MappingManager.getInstance().setVariableValue(HIDE_TARIFS_PANIER, true);
        assertEquals(",|." + defauts.replace("true|false", "true|true"), restart());
        LMBNumberDisplay.initSeparator(LMBNumberDisplay.NUMBER_SEPARATOR.french);
        assertEquals(" |," + defauts.replace("true|false", "true|true"), restart());
    }
}
