package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

class BackDataRunnable extends EventDataRunnable {
    BackDataRunnable(String oid, String oidName, String aid, String ext0, String ext1, String ext2, String adp,
                     List<ItemBean> itemBeans) {
        super("back", oid, oidName, aid, adp, ext0, ext1, ext2, itemBeans);
    }
}
