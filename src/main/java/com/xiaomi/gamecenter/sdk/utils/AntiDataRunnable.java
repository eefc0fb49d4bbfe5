package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/** A play-time (anti-addiction) event. */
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
