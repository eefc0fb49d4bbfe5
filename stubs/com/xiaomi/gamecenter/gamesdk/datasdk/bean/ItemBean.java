/* Stand-in for the vendor game-center data SDK: an item shown on a reported page. */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class ItemBean {
}
