package com.jalronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.fy.yxxfd.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Real-name registration: the agreement, the form's checks, the account service, the account saved. */
@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {
    private static RealNameActivity open(String name, String password, String confirm, String phone, String idCard) {
        RealNameActivity activity = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        activity.nameInput.setText(name);
        activity.passwordInput.setText(password);
        activity.confirmPasswordInput.setText(confirm);
        activity.phoneInput.setText(phone);
        activity.idCardInput.setText(idCard);
        return activity;
    }

    private static void submit(RealNameActivity activity) {
        activity.findViewById(R.id.tv_realname_register).performClick();
    }

    @Test
    public void anAgreedValidFormRegistersSavesTheAccountAndCloses() {
        RealNameActivity activity = open("real-name-user", "pw", "pw", "13800000000", "110101199003071234");
        activity.agreementCheckBox.setChecked(true);
        submit(activity);
        assertNotNull(activity.registerProgress);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertEquals("real-name-user", activity.getSharedPreferences("account", Context.MODE_PRIVATE).getString("username", null));
    }

    @Test
    public void withoutTheAgreementSubmitAsksFirstAndSubmitsOnlyOnAgreeing() {
        RealNameActivity activity = open("asked-user", "pw", "pw", "13800000000", "110101199003071234");
        submit(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.registerProgress);
        assertFalse(activity.agreementCheckBox.isChecked());

        submit(activity);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.agreementCheckBox.isChecked());
        assertNotNull(activity.registerProgress);
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAndADifferentConfirmationAreRefusedBeforeTheService() {
        String[][] forms = {{"", "pw", "pw", "1", "2"}, {"n", "pw", "pw", "", "2"}, {"n", "pw", "pw", "1", ""}, {"n", "pw", "px", "1", "2"}};
        for (String[] form : forms) {
            RealNameActivity activity = open(form[0], form[1], form[2], form[3], form[4]);
            activity.agreementCheckBox.setChecked(true);
            submit(activity);
            assertNull(activity.registerProgress);
        }
    }

    @Test
    public void closeAsksForTheAgreementThenCloses() {
        RealNameActivity activity = open("", "", "", "", "");
        activity.findViewById(R.id.iv_close).performClick();
        assertFalse(activity.isFinishing());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.agreementCheckBox.isChecked());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAgreementTextLinksToTheUserAgreementAndPrivacyPages() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("sdk.agreement_url.0", "https://example.org/agreement");
        metaData.putString("sdk.privacy_url.0", "https://example.org/privacy");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        RealNameActivity activity = open("", "", "", "", "");
        Spanned text = (Spanned) activity.agreementText.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            span.onClick(activity.agreementText);
            Intent started = shadowOf(activity).getNextStartedActivity();
            String expected = text.getSpanStart(span) == 6 ? "https://example.org/agreement" : "https://example.org/privacy";
            assertEquals(expected, started.getDataString());
        }
    }
}
