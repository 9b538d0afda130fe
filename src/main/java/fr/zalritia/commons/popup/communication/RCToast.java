package fr.zalritia.commons.popup.communication;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast from any thread, posting it to the main looper when needed.
 */
public class RCToast {

    public static void makeText(Context context, String text) {
        // Uses the short duration.
        makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static void makeText(Context context, String text, int duration) {
        Runnable show = () -> Toast.makeText(context, text, duration).show();
        // On the main thread the toast is shown at once; on any other thread it is posted and
        // shown later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
