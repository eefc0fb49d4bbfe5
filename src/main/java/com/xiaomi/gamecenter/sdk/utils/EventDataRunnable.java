package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

class EventDataRunnable implements Runnable {
    private final EventBean event = new EventBean();

    EventDataRunnable(String type, String oid, String oidName, String aid, String adp, String ext0, String ext1,
                      String ext2, List<ItemBean> itemBeans) {
        event.type = type;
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
