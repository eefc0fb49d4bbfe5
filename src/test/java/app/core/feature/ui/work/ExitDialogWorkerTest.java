package app.core.feature.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.startup.AppInitializer;
import androidx.work.WorkManager;
import androidx.work.WorkManagerInitializer;

import com.fy.yxxfd.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import app.core.sdk.sdk.base.AppContextProvider;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogWorkerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().applicationOnCreate(app);
        // a device names the app's process after its package; Robolectric leaves it null when the
        // manifest's application has meta-data, and WorkManager then runs nothing in this process
        app.getApplicationInfo().processName = app.getPackageName();
        // what the manifest's androidx.startup provider does on a device (Robolectric starts no providers)
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer.class);
    }

    private WorkInfo.State enqueueAndWait() throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(ExitDialogWorker.class);
        WorkManager workManager = WorkManager.getInstance(app);
        workManager.enqueue(request).getResult().get(10, TimeUnit.SECONDS);
        WorkInfo info = null;
        for (int i = 0; i < 800; i++) {
            // WorkManager starts the worker through the main thread's executor
            shadowOf(Looper.getMainLooper()).idle();
            info = workManager.getWorkInfoById(request.getId()).get(10, TimeUnit.SECONDS);
            if (info.getState().isFinished()) {
                break;
            }
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return info.getState();
    }

    @Test
    public void showsTheExitDialogOnTheCurrentActivity() throws Exception {
        // no current activity: the work succeeds and shows nothing
        AppContextProvider.getInstance().setCurrentActivity(null);
        assertEquals(WorkInfo.State.SUCCEEDED, enqueueAndWait());
        assertNull(ShadowDialog.getLatestDialog());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.getInstance().setCurrentActivity(activity);

        assertEquals(WorkInfo.State.SUCCEEDED, enqueueAndWait());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.k3l), ((TextView) dialog.findViewById(R.id.gti)).getText().toString());
        int width = app.getResources().getDisplayMetrics().widthPixels;
        assertEquals((int) (width * 0.8), dialog.getWindow().getAttributes().width);
    }
}
