package com.torletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.uqb.op.SocialAgentManager;

import org.junit.Test;

import java.util.HashMap;

/** The native code's account bridge forwards each call to the social login SDK. */
public class AccountBridgeTest {
    @Test
    public void forwardsEachCallToTheSocialSdk() {
        SocialAgentManager sdk = SocialAgentManager.getInstance();
        HashMap<String, String> info = new HashMap<>();
        info.put("nick", "n");
        AccountBridge.setUserInfo2(5, info);
        assertSame(info, AccountBridge.getUserInfo2(5));

        AccountBridge.login2(7);
        assertFalse(AccountBridge.isSupportSocialAgent(7));
        assertFalse(AccountBridge.isLogined2(7));
        assertNull(AccountBridge.getLoginResult2(7));
        assertFalse(AccountBridge.isInviteEnabled(info));

        sdk.setSupported(7);
        assertTrue(AccountBridge.isInited2(7));
        AccountBridge.loginWithSource(7, 3);
        assertTrue(AccountBridge.isLogined2(7));
        assertEquals("3", AccountBridge.getLoginResult2(7).get("source"));
        assertTrue(AccountBridge.isInviteEnabled(info));
        AccountBridge.logout2(7);
        assertFalse(AccountBridge.isLogined2(7));

        int before = sdk.requests.size();
        AccountBridge.invite2(info);
        AccountBridge.share2(info);
        AccountBridge.launchPage2(7, "page", "extra");
        AccountBridge.openApplication2(2);
        AccountBridge.askPeopleForSomething2(7, new String[]{"a"}, "b", "c", 1);
        AccountBridge.launchMiniProgram2(7, "path", "app");
        AccountBridge.updateUserInfo2(7, 4);
        assertEquals(before + 7, sdk.requests.size());
        assertEquals("launchMiniProgram 7 path app", sdk.requests.get(before + 5));
    }
}
