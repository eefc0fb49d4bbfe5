package com.galsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import sdk.platform.payment.model.AppNativeView;

/** A purchase from GameSdkActivity through the pay SDK stand-in to the listener's result. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private final List<AppNativeView> results = new ArrayList<>();

    @After
    public void resetSdk() {
        MiCommplatform.getInstance().setPayCode(-18004);
        MiCommplatform.getInstance().setLoginResult(-1, null);
    }

    private AppNativeView pay(String orderId) {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new GameSdkActivity(results::add).pay(activity, orderId, new MiBuyInfo());
        assertEquals(1, results.size());
        assertEquals(orderId, results.get(0).getOrderId());
        return results.get(0);
    }

    private static int countLogs(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void defaultRunIsUnpaid() {
        assertEquals(2, pay("order-1").getStatus());
        assertEquals(0, countLogs("order-1"));
    }

    @Test
    public void paidWhenTheSdkAnswersPaidAndTheOrderIsReported() {
        MiCommplatform.getInstance().setPayCode(0);
        assertEquals(0, pay("order-2").getStatus());
        assertEquals(1, countLogs("order-2"));
    }

    @Test
    public void otherCodesFail() {
        MiCommplatform.getInstance().setPayCode(-18006);
        assertEquals(1, pay("order-3").getStatus());
    }

    @Test
    public void invalidLoginLogsInAndRetriesOnce() {
        MiCommplatform.getInstance().setPayCode(-102);
        MiCommplatform.getInstance().setLoginResult(0, "account-1");
        assertEquals(1, pay("order-4").getStatus());
        // the retry after the login answers -102 again: two pay results, one result for the game
        assertEquals(2, countLogs("-102"));
    }

    @Test
    public void failedLoginFails() {
        MiCommplatform.getInstance().setPayCode(-102);
        assertEquals(1, pay("order-5").getStatus());
        assertEquals(1, countLogs("-102"));
    }
}
