/*
 * Logs to Android Log with one tag per category, "LMB_" plus the constant name, for example
 * "LMB_synchro". Each message is "<SimpleClassName>.<method>: " followed by the parts joined with
 * spaces.
 */
package fr.zalritia.core.logger;

import android.util.Log;

public enum Log_Dev {
    general, start, init, pad, article, database, synchro, document;

    public void d(Class<?> from, String method, String... msg) {
        Log.d(tag(), line(from, method, msg));
    }

    public void i(Class<?> from, String method, String... msg) {
        Log.i(tag(), line(from, method, msg));
    }

    public void w(Class<?> from, String method, String... msg) {
        Log.w(tag(), line(from, method, msg));
    }

    public void e(Class<?> from, String method, String... msg) {
        Log.e(tag(), line(from, method, msg));
    }

    private String tag() {
        return "LMB_" + name();
    }

    private static String line(Class<?> from, String method, String... msg) {
        // A null message part is written as "null", for example when an exception message is
        // missing.
        return from.getSimpleName() + "." + method + ": " + String.join(" ", msg);
    }
}
