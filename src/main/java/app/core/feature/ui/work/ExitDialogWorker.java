/*
 * A WorkManager worker that, when run, logs an event and posts a task to the main thread to show a
 * dialog over the current activity. The dialog cannot be dismissed by back or outside touches.
 * Tapping its button fades the button in over 300 ms and then ends the process. `doWork` reports
 * success right after posting, without waiting for the dialog.
 */
package app.core.feature.ui.work;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fy.yxxfd.mi.R;

import app.cache.store.listener.ReporterPackage.MainThreadPoster;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.core.sdk.sdk.base.AppContextProvider;
import app.decoder.decoder.strings.strings.AltStringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder;

public class ExitDialogWorker extends Worker {
    /**
     * Shows the exit dialog of the given worker.
     */
    public static void showDialogOf(ExitDialogWorker worker, Context context) {
        worker.showDialog(context);
    }
	/**
     * @param context   The application context
     * @param params    Parameters to setup the internal state of this worker
     */
    public ExitDialogWorker(  @NonNull Context context,   @NonNull WorkerParameters params) {
        super(context, params);
        // The decoded result is discarded.
        AltStringDecoder.decode(new byte[]{}, 151);
    }
    @NonNull
    @Override
    public Result doWork() {
        AppLog.report(StringDecoder.decode(new byte[]{}, 33), AltStringDecoder.decode(new byte[]{}, 209));
        // `doWork` runs off the main thread, but dialogs and views must be created on it, so
        // showing is deferred to the main thread.
        MainThreadPoster.runOnMainThread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                showDialogOf(ExitDialogWorker.this, AppContextProvider.getInstance().getContext());
            }
        });
        // Success is returned before the dialog appears. A dialog skipped for lack of an activity
        // still counts as success.
        return Result.success();
    }

    /**
     * Shows a non-cancelable dialog whose button exits the app.
     * @param context context used to inflate the layout and read resources
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showDialog(Context  context){
        // A dialog needs a live activity window. With no current activity, or one finishing or
        // destroyed, nothing is shown. `isDestroyed` needs API 17, hence the annotation.
        Activity activity = AppContextProvider.getInstance().getCurrentActivity();
        if(activity == null || activity.isFinishing() || activity.isDestroyed()){
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.pms);
        // Inflated with no parent, so the root's layout params are ignored and the window size is
        // set below instead.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.bn_, null);
        TextView messageText = dialogView.findViewById(R.id.gti);
        messageText.setText(context.getString(R.string.k3l));
        View exitButton = dialogView.findViewById(R.id.tvc);
        exitButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The alpha runs from 0 to 1 over 300 ms, and the exit waits for the animation's
                // end callback.
                ObjectAnimator objectAnim = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                objectAnim.setDuration(300);
                objectAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Terminates the whole process, not just the activity.
                        System.exit(0);
                    }
                });
                objectAnim.start();
            }
        });
        dialog.setContentView(dialogView);
        // Together with the next line, this leaves the button as the only way out of the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // Attributes are read and changed after `show()`, when the window exists with its content
        // set.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080-pixel-wide screen gives a dialog width of 864 pixels, with height
        // fitting the content.
        layoutParams.width = (int) (screenWidth* 0.8);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

}
