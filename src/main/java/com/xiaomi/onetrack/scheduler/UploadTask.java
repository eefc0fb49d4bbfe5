/*
 * Sends stored event records in batches until the database marks a batch as last, a query returns
 * no records, or 21 batches have been processed. canUpload first stops the run if a system flag is
 * set, the network is down or the database is empty. Each record's URL is checked through
 * HttpClient.isUrlReachable. Records that pass are deleted by id, and the others are passed to
 * updateStatus.
 */
package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.db.EventDatabase;
import com.xiaomi.onetrack.db.model.EventRecord;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.TrackLogger;
import com.xiaomi.onetrack.util.SystemInfo;

import java.util.ArrayList;

import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

/**
 * 上传事件记录到服务器端的任务
 */
public class UploadTask {
    private static final String TAG = null;

    /**
     * 尝试发送日志到服务器端
     */
    public static void upload() {
        try {
            if (!canUpload()) {
                return;
            }

            TrackLogger.log(StringDecoder.decipher(new byte[]{}, 110), StringDecoder3.decrypt(new byte[]{}, 105));
            int sendTimes = 0;
            boolean hasMoreLog = false;
            // sendTimes starts at 0 and rises once per non-empty batch, so batches run at counts 0
            // through 20, which is 21 in all.
            while (sendTimes <= 20) {
                EventDatabase.getInstance().deleteSent();
                RecordBatch batch = EventDatabase.getInstance().queryBatch();
                // A null batch, a null list or an empty list ends the run at once with a log
                // entry, even after earlier batches were sent.
                if (batch != null && batch.records != null && batch.records.size() > 0) {
                    ArrayList<Integer> sentIds = new ArrayList<>();
                    ArrayList<Integer> failedIds = new ArrayList<>();
                    for (EventRecord record: batch.records) {
                        // A false result keeps the record in the database through updateStatus
                        // instead of deleting it.
                        boolean sent = HttpClient.isUrlReachable(record.getUrl());
                        int id = record.getId();
                        if (sent) {
                            sentIds.add(id);
                        } else {
                            failedIds.add(id);
                        }
                    }

                    if (sentIds.size() > 0) {
                        EventDatabase.getInstance().deleteByIds(sentIds);
                    }

                    if (failedIds.size() > 0) {
                        EventDatabase.getInstance().updateStatus(failedIds);
                    }

                    sendTimes++;
                    hasMoreLog = !batch.isLast;
                } else {
                    TrackLogger.log(StringDecoder.decipher(new byte[]{82, 83, 112, 71, 75, 107, 77, 116, 83, 104, 57, 118, 65, 50, 119, 78, 97, 81, 120, 43, 10}, 21), StringDecoder.decipher(new byte[]{}, 229));
                    return;
                }

                // 合并后的日志已经全部发送完毕，退出定时任务
                if (!hasMoreLog) {
                    TrackLogger.log(StringDecoder.decipher(new byte[]{43, 74, 102, 55, 108, 47, 54, 81, 57, 54, 76, 83, 118, 116, 71, 119, 49, 76, 72, 68, 10}, 168), StringDecoder3.decrypt(new byte[]{}, 233));
                    break;
                }
            }
        } catch (Throwable e) {
            TrackLogger.log(StringDecoder.decipher(new byte[]{}, 47), StringDecoder3.decrypt(new byte[]{}, 4) + e.getMessage());
        }
    }

    /**
     * Checks run in order and only the first failing one is logged, so count() is queried only
     * when the flag is clear and the network is up.
     */
    private static boolean canUpload() {
        boolean canUpload = true;
        if (SystemInfo.isFlagSet(StringDecoder.decipher(new byte[]{}, 212))) {
            TrackLogger.log(StringDecoder.decipher(new byte[]{}, 208), StringDecoder3.decrypt(new byte[]{}, 155));
            canUpload = false;
        } else if (!NetworkUtils.isNetworkConnected()) {
            TrackLogger.log(StringDecoder3.decrypt(new byte[]{}, 149), StringDecoder3.decrypt(new byte[]{}, 218));
            canUpload = false;
        } else if (EventDatabase.getInstance().count() == 0) {
            TrackLogger.log(StringDecoder.decipher(new byte[]{}, 88), StringDecoder.decipher(new byte[]{}, 87));
            canUpload = false;
        }

        return canUpload;
    }
}
