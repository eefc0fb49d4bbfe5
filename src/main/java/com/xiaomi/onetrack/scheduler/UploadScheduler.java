/*
 * Runs uploads one at a time on a single background thread. A lazily created singleton starts a
 * HandlerThread, wraps its looper in UploadHandler and registers a broadcast receiver.
 * requestUpload queues a type-0 message, which runs UploadTask.upload when it is delivered. A
 * type-10 message instead checks connectivity and, if the network is connected, queues type 0
 * again one second later.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.config.UploadControl;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.TrackLogger;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

/**
 * 上传日志信息到服务器端的调度器
 */
public class UploadScheduler {
    private static final String tag = null;
    private static final int MSG_UPLOAD = 10;
    private BroadcastReceiver mReceiver = new UploadReceiver(this);
    /**
     * Kept volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile UploadScheduler sInstance = null;
    private UploadHandler mHandler;

    private UploadScheduler() {
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive.
        HandlerThread uploadThread = new HandlerThread(StringDecoder3.decrypt(new byte[]{}, 237));
        uploadThread.start();
        mHandler = new UploadHandler(uploadThread.getLooper());

        // 注册广播接收器
        registerReceiver(AppContext.getContext());
    }

    public static UploadHandler getHandler(UploadScheduler uploadScheduler) {
        return uploadScheduler.mHandler;
    }

    /**
     * If a type-0 message is already pending, this call changes nothing, so repeated requests do
     * not push the upload further back.
     */
    public void requestUpload() {
        mHandler.scheduleMessage(0);
    }

    public static UploadScheduler getInstance() {
        if (sInstance == null) {
            synchronized (UploadScheduler.class) {
                if (sInstance == null) {
                    sInstance = new UploadScheduler();
                }
            }
        }

        return sInstance;
    }

    /**
     * A null context skips registration, and any exception is logged rather than thrown, so the
     * scheduler is still created without the receiver.
     */
    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder3.decrypt(new byte[]{}, 161));
            context.registerReceiver(mReceiver, filter);
        } catch (Exception e) {
            TrackLogger.log(StringDecoder.decipher(new byte[]{}, 192), StringDecoder3.decrypt(new byte[]{}, 1) + e);
        }
    }

    public static final class UploadHandler extends Handler {
        public UploadHandler(Looper looper) {
            super(looper);
        }

        /**
         * 如果之前没有相同type的消息，发送上报消息
         * @param type 消息类型
         */
        public void scheduleMessage(int type) {
            if (!hasMessages(type)) {
                long uploadInterval = UploadControl.getInterval(type);
                TrackLogger.log(StringDecoder.decipher(new byte[]{}, 128), StringDecoder3.decrypt(new byte[]{}, 177) + type +
                        StringDecoder3.decrypt(new byte[]{}, 10) + uploadInterval);
                postDelayedMessage(type, uploadInterval);
            } else {
                TrackLogger.log(StringDecoder.decipher(new byte[]{}, 82), StringDecoder3.decrypt(new byte[]{}, 140) + type);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            TrackLogger.log(StringDecoder3.decrypt(new byte[]{}, 18), StringDecoder.decipher(new byte[]{}, 179) + msg.what);
            // Only what 10 triggers the connectivity check; every other value, including 0 from
            // requestUpload, runs the upload on this handler's thread.
            switch (msg.what) {
                case MSG_UPLOAD:
                    boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
                    TrackLogger.log(StringDecoder3.decrypt(new byte[]{}, 118), StringDecoder3.decrypt(new byte[]{}, 179) + isNetworkConnected);
                    if (isNetworkConnected) {
                        // Any pending type-0 message is dropped first, so an earlier scheduled
                        // upload is replaced by this one-second one.
                        postDelayedMessage(0, 1000);
                    }

                    break;

                default:
                    UploadTask.upload();
                    break;
            }
        }

        public void cancelAll() {
            removeCallbacksAndMessages(null);
        }

        private void postDelayedMessage(int what, long delay) {
            // Removing first leaves one pending message per type: calls with what 0 and delays
            // 5000 then 1000 leave only the 1000 ms message.
            removeMessages(what);
            TrackLogger.log(StringDecoder3.decrypt(new byte[]{}, 157), StringDecoder3.decrypt(new byte[]{}, 203) + what + StringDecoder.decipher(new byte[]{}, 27) + delay);
            sendEmptyMessageDelayed(what, delay);
        }
    }
}
