package com.xiaomi.gamecenter.sdk.utils;

/**
 * Run by the data SDK before it keeps an event: refreshes the report header's time, network and user.
 */
class HeaderProvider implements Runnable {
    @Override
    public void run() {
        ReportData.initHeader();
    }
}
