/*
 * Uploads cached tracking events to the server in batches. uploadEvents pulls batches for a level
 * from EventCache, and sendEvents turns each batch into a JSON string, gzips it, encrypts it with
 * the first session key from KeyManager and posts it through HttpClient. handleResponse then reads
 * the server's result code. One instance is created lazily through the holder class, and its
 * constructor starts the worker thread whose looper backs the NetworkRetryHandler that
 * scheduleUpload feeds. A batch is deleted from the cache only after a successful send, so a
 * failed batch stays stored for a later attempt.
 */
package com.xiaomi.onetrack.database;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.config.CloudControl;
import com.xiaomi.onetrack.crypto.SymmetricCrypto;
import com.xiaomi.onetrack.crypto.KeyManager;
import com.xiaomi.onetrack.crypto.KeyConverter;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.ad.common.io.b;
import com.xiaomi.onetrack.util.TrackLogger;
import com.xiaomi.onetrack.util.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import app.decoder.decoder.strings.strings.GlyphDecoder;
import app.decoder.decoder.strings.strings.SymbolDecoder;

/**
 * 事件上传器 - 负责上传事件到服务器
 */
public class EventUploader {
    /**
     * Assigned once by the constructor through initWorker; scheduleUpload still checks it for null
     * before use.
     */
    private NetworkRetryHandler handler;

    /**
     * 单例模式：按需加载
     */
    public static class InstanceHolder {
        /**
         * The holder class is initialised on the first getInstance call, and class initialisation
         * runs once, so only one uploader and one worker thread are ever created.
         */
        private static final EventUploader INSTANCE = new EventUploader();
        private InstanceHolder() {}
        public static EventUploader getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例实例
     */
    public static EventUploader getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 初始化工作线程
     */
    private void initWorker() {
        HandlerThread workerThread = new HandlerThread(SymbolDecoder.decode(new byte[0], 88));
        // The thread must be started before getLooper is called, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        workerThread.start();
        this.handler = new NetworkRetryHandler(workerThread.getLooper());
    }

    private EventUploader() {
        initWorker();
    }

    /**
     * 调度上传任务
     */
    public synchronized void scheduleUpload(int type, boolean immediate) {
        if (this.handler != null) {
            this.handler.scheduleMessage(type, immediate);
        } else {
            TrackLogger.error(GlyphDecoder.decode(new byte[0], 28), SymbolDecoder.decode(new byte[0], 48));
        }
    }

    /**
     * 处理服务器响应
     * @param response 服务器响应字符串
     * @return 是否上传成功
     */
    private boolean handleResponse(String response) {
        boolean success;
        try {
            JSONObject jsonObj = new JSONObject(response);
            // optInt yields 0 when the field is missing or not numeric, so a JSON reply without
            // this field takes the success branch.
            int code = jsonObj.optInt(GlyphDecoder.decode(new byte[0], 22));
            if (code != 0) {
                // Code -3 triggers a key refresh through KeyManager.fetchKeys before reporting
                // failure, so a later retry encrypts with the refreshed keys; every other nonzero
                // code just logs and fails.
                if (code != -3) {
                    TrackLogger.error(SymbolDecoder.decode(new byte[0], 222), SymbolDecoder.decode(new byte[0], 169) + code);
                    success = false;
                } else {
                    TrackLogger.error(GlyphDecoder.decode(new byte[0], 176), SymbolDecoder.decode(new byte[0], 92));
                    KeyManager.getInstance().fetchKeys();
                    return false;
                }
            } else {
                TrackLogger.debug(GlyphDecoder.decode(new byte[0], 195), GlyphDecoder.decode(new byte[0], 240));
                // Only a successful reply is passed on to CloudControl.checkUpdatesAsync.
                CloudControl.checkUpdatesAsync(jsonObj);
                success = true;
            }
            return success;
        } catch (Exception e) {
            // A body that is not valid JSON lands here and counts as a failed upload.
            TrackLogger.error(SymbolDecoder.decode(new byte[0], 203), SymbolDecoder.decode(new byte[0], 25), e);
            return false;
        }
    }

    /**
     * 上传事件
     * @return 是否上传成功
     */
    public boolean uploadEvents(int level) {
        TrackLogger.debug(GlyphDecoder.decode(new byte[0], 164), GlyphDecoder.decode(new byte[0], 50));
        // Repeats until the cache has no batch, a batch is marked last, or a send fails. Example:
        // with three batches and a failure on the second, the first is deleted, false is returned,
        // and the second and third stay cached.
        while (true) {
            EventBatch batch = EventCache.getInstance().queryEvents(level);
            if (batch != null) {
                ArrayList<Long> ids = batch.ids;
                boolean sent = sendEvents(batch.items);
                TrackLogger.debug(SymbolDecoder.decode(new byte[0], 115), SymbolDecoder.decode(new byte[0], 163) + sent);
                if (!sent) {
                    return false;
                }
                // If nothing was deleted, the loop stops instead of querying again, so the same
                // rows are not resent endlessly; true is still returned because the send itself
                // succeeded.
                if (EventCache.getInstance().deleteByIds(ids) == 0) {
                    TrackLogger.error(SymbolDecoder.decode(new byte[0], 186), GlyphDecoder.decode(new byte[0], 189), new Throwable());
                    return true;
                }
                if (batch.isLast) {
                    TrackLogger.debug(SymbolDecoder.decode(new byte[0], 199), SymbolDecoder.decode(new byte[0], 20) + level);
                    return true;
                }
            } else {
                TrackLogger.debug(SymbolDecoder.decode(new byte[0], 147), GlyphDecoder.decode(new byte[0], 126) + level);
                return true;
            }
        }
    }
    
    /**
     * 发送事件到服务器
     * @param events 事件 JSONArray
     * @return 是否发送成功
     */
    private boolean sendEvents(JSONArray events) {
        try {
            String url = ServerConfig.getInstance().getUploadUrl();
            String batchRequest = events.toString();
            TrackLogger.debug(SymbolDecoder.decode(new byte[0], 35), GlyphDecoder.decode(new byte[0], 43) + batchRequest);
            // The order is compress first, then encrypt; the body is the ciphertext of the gzip
            // bytes of the JSON text.
            byte[] body = encrypt(gzipCompress(batchRequest));
            // Logs the character length of the JSON text beside the byte length of the final body.
            TrackLogger.debug(GlyphDecoder.decode(new byte[0], 152), SymbolDecoder.decode(new byte[0], 187) + batchRequest.length() + GlyphDecoder.decode(new byte[0], 51) + body.length);
            String httpResponse = HttpClient.postBytes(url, body);
            String logTag = GlyphDecoder.decode(new byte[]{
                    49,
                    113,
                    98,
                    75,
                    112,
                    99,
                    83,
                    103,
                    120,
                    98,
                    102,
                    121,
                    110,
                    80,
                    117,
                    83,
                    47,
                    74,
                    107,
                    61,
                    10
            }, 131);
            TrackLogger.debug(logTag, SymbolDecoder.decode(new byte[0], 35) + httpResponse);
            // A null or empty reply is treated as failure without parsing.
            if (!TextUtils.isEmpty(httpResponse)) {
                return handleResponse(httpResponse);
            }
            return false;
        } catch (Exception e) {
            TrackLogger.error(GlyphDecoder.decode(new byte[0], 151), GlyphDecoder.decode(new byte[0], 99), e);
            return false;
        }
    }

    /**
     * GZIP 压缩
     */
    private static byte[] gzipCompress(String data) {
        GZIPOutputStream gzipStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // The size given here is only the buffer's starting capacity; it grows as compressed
            // output is written.
            byteArrayOutputStream = new ByteArrayOutputStream(data.getBytes(SymbolDecoder.decode(new byte[0], 189)).length);
            gzipStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipStream.write(data.getBytes(SymbolDecoder.decode(new byte[0], 53)));
            // finish writes the remaining deflate data and the gzip trailer, and it must run
            // before toByteArray, or the copy would be an incomplete gzip stream.
            gzipStream.finish();
            byte[] compressed = byteArrayOutputStream.toByteArray();
            b.a(byteArrayOutputStream);
            b.a(gzipStream);
            return compressed;
        } catch (Exception e) {
            TrackLogger.error(SymbolDecoder.decode(new byte[0], 64), SymbolDecoder.decode(new byte[0], 251) + e.toString());
            b.a(byteArrayOutputStream);
            b.a(gzipStream);
            // A null result is checked by encrypt, which logs it and returns null.
            return null;
        } catch (Throwable th) {
            b.a(byteArrayOutputStream);
            b.a(gzipStream);
            throw th;
        }
    }

    /**
     * 加密数据
     * @param data 待加密的数据
     * @return 加密后的字节数组
     */
    private byte[] encrypt(byte[] data) {
        if (data == null) {
            TrackLogger.error(GlyphDecoder.decode(new byte[0], 60), SymbolDecoder.decode(new byte[0], 22));
            return null;
        }
        // Only element 0 of the session key array is used; KeyConverter turns that string into the
        // key passed to SymmetricCrypto.encrypt.
        String aesKey = KeyManager.getInstance().getSessionKeys()[0];
        return SymmetricCrypto.encrypt(data, KeyConverter.convert(aesKey));
    }
}
