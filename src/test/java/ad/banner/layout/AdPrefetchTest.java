package ad.banner.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;

import app.cache.store.listener.internal.ImageLoader;

/** A native ad's first image is fetched when its material loads, through the image cache. */
@RunWith(RobolectricTestRunner.class)
public class AdPrefetchTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private final AdBridgesTest.Events events = new AdBridgesTest.Events();
    private AdRequest item;
    private Target target;

    @Before
    public void setUp() {
        app.core.sdk.sdk.base.AppContextProvider.getInstance().applicationOnCreate(application);
        item = new AdRequest("", "feed");
        item.listener = events;
        target = new Target(application, item);
    }

    private void load(String url) throws InterruptedException {
        target.setImageUrls(Collections.singletonList(url));
        item.onLoaded(target);
        for (int i = 0; i < 500 && events.list.size() < 3 && target.getBitmap() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The request URL is cut at a hidden separator, so a download can't start: the error reaches the request. */
    @Test
    public void downloadStopsAtTheHiddenFileNameSplitAndReportsIt() throws Exception {
        load("http://127.0.0.1:1/ad/image.png");
        assertNull(target.getBitmap());
        assertEquals(Arrays.asList("loaded", "ready", "report"), events.list);
        assertTrue(ImageLoader.getInstance().pending.isEmpty());
    }

    @Test
    public void imageInTheDiskCacheIsServedFromIt() throws Exception {
        String url = "http://127.0.0.1:1/ad/cached.png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ImageLoader.getInstance().writeFile(application, url, png.toByteArray());
        load(url);
        assertNotNull(target.getBitmap());
        assertEquals(40, target.getBitmap().getWidth());
        assertEquals("20", item.getParams().get(""));
    }
}
