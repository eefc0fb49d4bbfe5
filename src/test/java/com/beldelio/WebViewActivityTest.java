package com.beldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.sdk.sdk.base.AppContextProvider;
import app.core.util.base.storage.PrefsStore;
import app.decoder.decoder.strings.strings.StringDecoder;
import sdk.ui.AgreementManager;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String URL = "http://127.0.0.1/agreement.html";
    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().applicationOnCreate(application);
    }

    private static int agreement() {
        // AgreementManager's record: 1 agreed, 0 refused
        return PrefsStore.getInt("sdk.agreement", -1);
    }

    @Test
    public void loadsItsUrlAndAPauseWithoutAgreeingRecordsARefusal() {
        AgreementManager.getInstance(application).agree();
        // the extra's key is hidden: the same decoder call as the page's
        Intent intent = new Intent(application, WebViewActivity.class).putExtra(StringDecoder.decode(new byte[] {}, 71), URL);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();
        assertEquals(URL, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(1, agreement());
        controller.pause();
        assertEquals(0, agreement());
    }

    @Test
    public void withoutAUrlItTellsTheUserAndCloses() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(application, WebViewActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(ShadowToast.showedToast(""));
    }
}
