/*
 * Static facade over the SocialAgentManager singleton for login, logout, sharing, invitations,
 * user info and opening pages or mini programs. Each Java method forwards its arguments unchanged
 * and returns the manager's result directly. No state is kept here, so every call depends only on
 * the manager's current state. Several native methods are also declared.
 */
package com.torletor;

import com.uqb.op.SocialAgentManager;

import java.util.HashMap;

public final class AccountBridge {
    /**
     * One-argument login; loginWithSource uses the overload that also takes a source.
     */
    public static void login2(int type) {
        SocialAgentManager.getInstance().login(type);
    }

    public static void invite2(HashMap<String, String> params) {
        SocialAgentManager.getInstance().invite(params);
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void doNothing() {
    }

    public static void setUserInfo2(int type, HashMap<String, String> userInfo) {
        SocialAgentManager.getInstance().setUserInfo(type, userInfo);
    }

    public static native void ILDxxrxoGvimnRpFQO(HashMap<String, String> params);

    public static void launchPage2(int type, String pageId, String extraData) {
        SocialAgentManager.getInstance().launchPage(type, pageId, extraData);
    }

    /**
     * Returns whatever map the manager gives, with no copy or null check made here.
     */
    public static HashMap<String, String> getUserInfo2(int type) {
        return SocialAgentManager.getInstance().getUserInfo(type);
    }

    public static void openApplication2(int method) {
        SocialAgentManager.getInstance().openApplication(method);
    }

    public static native void NVTDMr(int key, int value);

    /**
     * The answer comes entirely from the manager for the given type.
     */
    public static boolean isInited2(int type) {
        return SocialAgentManager.getInstance().isInited(type);
    }

    public static boolean isSupportSocialAgent(int type) {
        return SocialAgentManager.getInstance().isSupportSocialAgent(type);
    }

    public static native void VKDId(int key, HashMap<String, String> params);

    public static native void WEgVkO(HashMap<String, String> params);

    public static void loginWithSource(int type, int source) {
        SocialAgentManager.getInstance().login(type, source);
    }

    /**
     * The array, the two strings and the count are passed in the order received.
     */
    public static void askPeopleForSomething2(int type, String[] args, String args1, String content, int count) {
        SocialAgentManager.getInstance().askPeopleForSomething(type, args, args1, content, count);
    }

    public static void launchMiniProgram2(int type, String path, String appId) {
        SocialAgentManager.getInstance().launchMiniProgram(type, path, appId);
    }

    public static native void eMfsIpFtqCFlWHedwHp(int key, HashMap<String, String> params);

    public static HashMap<String, String> getLoginResult2(int type) {
        return SocialAgentManager.getInstance().getLoginResult(type);
    }

    public static native void iIcCOoNBZkHDPlvWsOw(int key, HashMap<String, String> params);

    public static native void iVOLbZWJiDkXcXMnn(int key, HashMap<String, String> params);

    public static native void lmWjQ(HashMap<String, String> params);

    public static void logout2(int type) {
        SocialAgentManager.getInstance().logout(type);
    }

    /**
     * Sends both integers to the manager's updateUserInfo.
     */
    public static void updateUserInfo2(int type, int extra) {
        SocialAgentManager.getInstance().updateUserInfo(type, extra);
    }

    public static boolean isLogined2(int type) {
        return SocialAgentManager.getInstance().isLogined(type);
    }

    public static void share2(HashMap<String, String> params) {
        SocialAgentManager.getInstance().share(params);
    }

    /**
     * Maps to the manager's inviteEnable and returns its answer unchanged.
     */
    public static boolean isInviteEnabled(HashMap<String, String> params) {
        return SocialAgentManager.getInstance().inviteEnable(params);
    }
}
