/* Stand-in for the vendor game-center data SDK: one event (page view, click, back or play-time). */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.List;

public class EventBean {
    public String type;
    public String oid;
    public String oidName;
    public String aid;
    public String adp;
    public String ext0;
    public String ext1;
    public String ext2;
    public long interval;
    public List<ItemBean> items;
    public HBean header;
}
