package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

class ClickDataRunnable extends EventDataRunnable {
    ClickDataRunnable(String oid, String oidName, String aid, String adp, String ext0, String ext1, String ext2,
                      List<ItemBean> itemBeans) {
        super("click", oid, oidName, aid, adp, ext0, ext1, ext2, itemBeans);
    }
}
