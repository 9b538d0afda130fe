/*
 * Singleton front for typed settings whose reads and writes just delegate to the variable's own
 * get and set, which keep each value in shared preferences.
 */
package fr.zalritia.core.config;

import fr.zalritia.core.config.variable.RoverCashVariable;

public class MappingManager {

    private static final MappingManager INSTANCE = new MappingManager();

    public static MappingManager getInstance() {
        return INSTANCE;
    }

    public <T> T getVariableValue(RoverCashVariable<T> variable) {
        return variable.get();
    }

    public <T> void setVariableValue(RoverCashVariable<T> variable, T valeur) {
        variable.set(valeur);
    }
}
