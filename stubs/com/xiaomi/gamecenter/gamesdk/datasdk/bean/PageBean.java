/* Stand-in for the vendor game-center data SDK: a reported page. */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class PageBean {
}
