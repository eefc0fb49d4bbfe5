package app.core.sdk.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.webshell.WebShellActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebShellTest {
    private static final String URL = "http://127.0.0.1/privacy.html";
    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        app.core.sdk.sdk.base.AppContextProvider.getInstance().applicationOnCreate(application);
    }

    @Test
    public void openWebShellShowsTheDescribedPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebLauncher.provide().openWebShell(host, URL, "Privacy");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WebShellActivity.class.getName(), intent.getComponent().getClassName());

        WebShellActivity shell = Robolectric.buildActivity(WebShellActivity.class, intent).setup().get();
        assertEquals(URL, shadowOf(shell.webView).getLastLoadedUrl());
        assertEquals("Privacy", shell.getTitle().toString());
    }

    @Test
    public void openWebShellFromTheApplicationStartsANewTask() {
        WebLauncher.provide().openWebShell(application, URL);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(WebShellActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void thePageDescriptorSurvivesAParcel() {
        WebPageInfo page = new WebPageInfo();
        page.url = URL;
        page.title = "Privacy";
        page.type = 2;
        page.level = 3;
        page.priority = 4;
        page.flags = 5;
        page.version = 6;
        page.summary = "summary";
        page.link = "http://127.0.0.1/more";
        page.status = 7;
        Parcel parcel = Parcel.obtain();
        page.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        WebPageInfo copy = WebPageInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(URL, copy.url);
        assertEquals("Privacy", copy.title);
        assertEquals(page.tag, copy.tag);
        assertEquals(page.name, copy.name);
        assertEquals("summary", copy.summary);
        assertEquals("", copy.description);
        assertEquals("http://127.0.0.1/more", copy.link);
        assertEquals(2, copy.type);
        assertEquals(3, copy.level);
        assertEquals(4, copy.priority);
        assertEquals(5, copy.flags);
        assertEquals(6, copy.version);
        assertEquals(7, copy.status);
    }
}
