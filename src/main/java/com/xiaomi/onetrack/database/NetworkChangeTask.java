package com.xiaomi.onetrack.database;

import app.decoder.decoder.strings.strings.u6b1au8975u8070u8070u7e92;
import app.decoder.decoder.strings.strings.u8975u7e92u8070u6b1au8975u8975u77d8u7e92_2;

import com.xiaomi.onetrack.config.UploadControl;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.TrackLogger;

public class NetworkChangeTask implements Runnable {
    public final NetworkReceiver receiver;

    public NetworkChangeTask(NetworkReceiver networkReceiver) {
        this.receiver = networkReceiver;
    }

    @Override
    public void run() {
        this.receiver.handler.retryNow();
        try {
            boolean isConnected = NetworkUtils.isNetworkConnected();
            TrackLogger.log(u8975u7e92u8070u6b1au8975u8975u77d8u7e92_2.欚襵聰聰纒(
                            new byte[]{-115, -3, -111, -2, -97, -5, -81, -58, -85, -50, -68}, 216),
                    u6b1au8975u8070u8070u7e92.欚襵聰聰纒(new byte[]{}, 245) + isConnected);
            if (isConnected) {
                for (int type : new int[]{0, 1, 2}) {
                    int interval = UploadControl.getInterval(type);
                    if (!this.receiver.handler.hasMessages(type)) {
                        this.receiver.handler.sendEmptyMessageDelayed(type, (long) interval);
                    }
                }
            }
        } catch (Exception e) {
            TrackLogger.log(u6b1au8975u8070u8070u7e92.欚襵聰聰纒(new byte[]{}, 124),
                    u8975u7e92u8070u6b1au8975u8975u77d8u7e92_2.欚襵聰聰纒(new byte[]{}, 188) + e);
        }
    }
}
