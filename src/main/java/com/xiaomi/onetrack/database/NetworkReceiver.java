package com.xiaomi.onetrack.database;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver {
    public final NetworkRetryHandler handler;

    public NetworkReceiver(NetworkRetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IoExecutor.post(new NetworkChangeTask(this));
    }
}
