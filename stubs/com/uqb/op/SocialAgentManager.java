package com.uqb.op;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the social login and share SDK: no agent type is supported, so a login leaves no session,
 * until a test calls {@link #setSupported}. It keeps user info and logins, and other requests in {@link #requests}.
 */
public final class SocialAgentManager {
    private static final SocialAgentManager INSTANCE = new SocialAgentManager();

    public final List<String> requests = new ArrayList<>();
    private final Set<Integer> supported = new HashSet<>();
    private final Map<Integer, HashMap<String, String>> logins = new HashMap<>();
    private final Map<Integer, HashMap<String, String>> userInfos = new HashMap<>();

    public static SocialAgentManager getInstance() {
        return INSTANCE;
    }

    /** For tests only. */
    public void setSupported(int type) {
        supported.add(type);
    }

    public boolean isSupportSocialAgent(int type) {
        return supported.contains(type);
    }

    public boolean isInited(int type) {
        return supported.contains(type);
    }

    public void login(int type) {
        login(type, 0);
    }

    public void login(int type, int source) {
        if (supported.contains(type)) {
            HashMap<String, String> login = new HashMap<>();
            login.put("type", String.valueOf(type));
            login.put("source", String.valueOf(source));
            logins.put(type, login);
        }
    }

    public boolean isLogined(int type) {
        return logins.containsKey(type);
    }

    public HashMap<String, String> getLoginResult(int type) {
        return logins.get(type);
    }

    public void logout(int type) {
        logins.remove(type);
    }

    public void setUserInfo(int type, HashMap<String, String> userInfo) {
        userInfos.put(type, userInfo);
    }

    public HashMap<String, String> getUserInfo(int type) {
        return userInfos.get(type);
    }

    public void updateUserInfo(int type, int extra) {
        requests.add("updateUserInfo " + type + " " + extra);
    }

    public boolean inviteEnable(HashMap<String, String> params) {
        return !logins.isEmpty() && params != null && !params.isEmpty();
    }

    public void invite(HashMap<String, String> params) {
        requests.add("invite " + params);
    }

    public void share(HashMap<String, String> params) {
        requests.add("share " + params);
    }

    public void launchPage(int type, String pageId, String extraData) {
        requests.add("launchPage " + type + " " + pageId + " " + extraData);
    }

    public void openApplication(int method) {
        requests.add("openApplication " + method);
    }

    public void askPeopleForSomething(int type, String[] args, String args1, String content, int count) {
        requests.add("askPeopleForSomething " + type + " " + java.util.Arrays.toString(args) + " " + args1 + " " + content + " " + count);
    }

    public void launchMiniProgram(int type, String path, String appId) {
        requests.add("launchMiniProgram " + type + " " + path + " " + appId);
    }
}
