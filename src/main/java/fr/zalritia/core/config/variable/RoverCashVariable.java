/*
 * A named setting with a default value, kept in the rovercash_variables preferences file; the
 * runtime type of the value picks Boolean or String storage.
 */
package fr.zalritia.core.config.variable;

import android.content.Context;
import android.content.SharedPreferences;

import fr.zalritia.core.CommonsCore;

public class RoverCashVariable<T> {

    private final String cle;
    private final T defaut;

    public RoverCashVariable(String cle, T defaut) {
        this.cle = cle;
        this.defaut = defaut;
    }

    public T get() {
        SharedPreferences preferences = preferences();
        // The default's type decides how the value is read, so any default that is not a Boolean,
        // including null, is read back as a String.
        if (defaut instanceof Boolean) {
            return (T) Boolean.valueOf(preferences.getBoolean(cle, (Boolean) defaut));
        }
        return (T) preferences.getString(cle, (String) defaut);
    }

    public void set(T valeur) {
        SharedPreferences.Editor editor = preferences().edit();
        if (valeur instanceof Boolean) {
            editor.putBoolean(cle, (Boolean) valeur);
        } else {
            editor.putString(cle, (String) valeur);
        }
        // commit() writes synchronously, so the new value is stored before set returns.
        editor.commit();
    }

    private static SharedPreferences preferences() {
        return CommonsCore.getContext().getSharedPreferences("rovercash_variables", Context.MODE_PRIVATE);
    }
}
