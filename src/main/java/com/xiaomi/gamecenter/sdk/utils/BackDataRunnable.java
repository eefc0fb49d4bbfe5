package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/**
 * Hands a back (page-leave) event to the data SDK.
 */
class BackDataRunnable implements Runnable {
    private final EventBean event = new EventBean();

    BackDataRunnable(String oid, String oidName, String aid, String ext0, String ext1, String ext2, String adp,
                     List<ItemBean> itemBeans) {
        event.type = "back";
        event.oid = oid;
        event.oidName = oidName;
        event.aid = aid;
        event.adp = adp;
        event.ext0 = ext0;
        event.ext1 = ext1;
        event.ext2 = ext2;
        event.items = itemBeans;
    }

    @Override
    public void run() {
        DataSDK.addEvent(event);
    }
}
