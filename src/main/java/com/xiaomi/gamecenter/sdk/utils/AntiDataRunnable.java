package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/**
 * Hands a play-time (anti-addiction) event with its interval to the data SDK.
 */
class AntiDataRunnable implements Runnable {
    private final EventBean event = new EventBean();

    AntiDataRunnable(long intervalTime, String oid, String adp) {
        event.type = "anti";
        event.interval = intervalTime;
        event.oid = oid;
        event.adp = adp;
    }

    @Override
    public void run() {
        DataSDK.addEvent(event);
    }
}
