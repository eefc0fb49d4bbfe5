package app.internal.util.store.helpers;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {


    /**
     * Shows a short toast with the given message.
     *
     * @param context The context used to create the toast.
     * @param message The text to show.
     */
    public static void showToast(Context context,
                                 String message) {
        Toast.makeText(context,
                message,
                Toast.LENGTH_SHORT).show();
    }
}
