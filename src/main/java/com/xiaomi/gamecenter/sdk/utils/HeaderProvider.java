package com.xiaomi.gamecenter.sdk.utils;

/** Run by the data SDK before each event it keeps. */
class HeaderProvider implements Runnable {
    @Override
    public void run() {
        ReportData.initHeader();
    }
}
