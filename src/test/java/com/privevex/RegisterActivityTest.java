package com.privevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fy.yxxfd.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Registration: the form's checks, then the account service, then the account saved and the screen closed. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private static RegisterActivity submit(String account, String password, String confirm, String idCard) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.accountField.setText(account);
        activity.passwordField.setText(password);
        activity.confirmField.setText(confirm);
        activity.idCardField.setText(idCard);
        activity.findViewById(R.id.tv_realname_login).performClick();
        return activity;
    }

    @Test
    public void aValidFormRegistersSavesTheAccountAndCloses() {
        RegisterActivity activity = submit("register-user", "pw1", "pw1", "110101199003071234");
        assertNotNull(activity.progressDialog);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertEquals("register-user", activity.getSharedPreferences("account", Context.MODE_PRIVATE).getString("username", null));

        // the service now refuses the same name: the screen shows the answer and stays
        RegisterActivity again = submit("register-user", "pw2", "pw2", "110101199003071234");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(again.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("the account exists"));
    }

    @Test
    public void emptyFieldsAndADifferentConfirmationAreRefusedBeforeTheService() {
        String[][] forms = {{"", "pw", "pw", "1"}, {"u", "", "pw", "1"}, {"u", "pw", "", "1"}, {"u", "pw", "pw", ""}, {"u", "pw", "other", "1"}};
        for (String[] form : forms) {
            int toasts = ShadowToast.shownToastCount();
            RegisterActivity activity = submit(form[0], form[1], form[2], form[3]);
            assertNull(activity.progressDialog);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void aDifferentConfirmationShowsTheHintThreeSecondsAfterTyping() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.passwordField.setText("pw");
        activity.confirmField.setText("px");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(activity.getString(R.string.account_password_hint), ShadowToast.getTextOfLatestToast());
    }
}
