package com.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.fy.yxxfd.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.core.account.common.AccountService;
import app.core.util.base.storage.PrefsStore;
import app.decoder.decoder.strings.strings.StringDecoder3;

/** Login: the form's checks, the account service's answer in VerificationCallback, the session for an adult. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static void registered(String name, String password, String idCard) {
        AccountService.getInstance().register(name, password, idCard, (result, msg, type) -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LoginActivity login(String name, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.usernameField.setText(name);
        activity.passwordField.setText(password);
        activity.findViewById(R.id.login_submit).performClick();
        return activity;
    }

    @Test
    public void anAdultLoginStoresTheSessionAndFinishes() {
        registered("adult-user", "pw", "110101199003071234");
        LoginActivity activity = login("adult-user", "pw");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(LoginActivity.isCanSubmit(activity));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
        SharedPreferences session = activity.getSharedPreferences("account", Context.MODE_PRIVATE);
        assertEquals("adult-user", session.getString("username", null));
        assertEquals("pw", session.getString("password", null));
        int age = session.getInt("days", -1);
        assertTrue(age > 18);
        assertEquals(String.valueOf(age), PrefsStore.getString(StringDecoder3.decode(new byte[]{}, 92), null));

        // once logged in, the button does nothing more
        activity.findViewById(R.id.login_submit).performClick();
        assertTrue(activity.progressDialog != null && !activity.progressDialog.isShowing());
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongPasswordIsRefusedByTheService() {
        assertNull(login("", "pw").progressDialog);
        assertNull(login("user", "").progressDialog);

        registered("refused-user", "pw", "110101199003071234");
        LoginActivity activity = login("refused-user", "wrong");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(LoginActivity.isCanSubmit(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aMinorsLoginStopsAtTheHiddenCheckUrl() {
        registered("minor-user", "pw", "110101201501011234");
        LoginActivity activity = login("minor-user", "pw");
        // the check's URL is made from hidden strings: OkHttp refuses the empty URL
        assertThrows(IllegalArgumentException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        assertTrue(Integer.parseInt(PrefsStore.getString(StringDecoder3.decode(new byte[]{}, 92), "99")) <= 18);
        assertFalse(activity.isFinishing());
    }
}
