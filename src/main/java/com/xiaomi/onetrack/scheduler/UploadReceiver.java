package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UploadReceiver extends BroadcastReceiver {
    private static final int MSG_UPLOAD = 10;
    public final UploadScheduler owner;

    public UploadReceiver(UploadScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.getHandler(owner).sendEmptyMessage(MSG_UPLOAD);
    }
}
