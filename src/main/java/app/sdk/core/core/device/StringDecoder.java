package app.sdk.core.core.device;

import android.os.Build;
import android.text.TextUtils;

import com.device.DeviceInfo;

import java.util.UUID;
import java.util.regex.Pattern;

import app.decoder.decoder.strings.strings.StringCipher;
import app.decoder.decoder.strings.strings.TextCipher;
import com.xiaomi.onetrack.crypto.EncodingUtils;
import app.core.util.base.storage.PrefsStore;
import app.cache.store.listener.ReporterPackage.AppLog;
import app.sdk.core.core.base.AppContextProvider;

public class StringDecoder {

    public static StringDecoder instance;
    public int lastReportTime;
    public long reportCount;
    public String timer;
    public String channel;

    public static StringDecoder getInstance() {
        if (instance == null) {
            instance = new StringDecoder();
        }
        return instance;
    }

    public String getId() {
        timer = PrefsStore.getString(StringCipher.decrypt(new byte[]{}, 176), "");
        if (TextUtils.isEmpty(timer) && AppContextProvider.getConfig().isEnabled()) {
            // 首次记录时间，超过 1500ms 后再尝试获取
            long now = System.currentTimeMillis();
            if (reportCount == 0) {
                reportCount = now;
            } else if (now - reportCount > 1500) {
                lastReportTime++;

                String oaid = DeviceInfo.getCachedOaid();
                updateChannel(oaid, true);
            }
        }
        return timer;
    }

    public void updateChannel(String channelValue, boolean forceUseOaid) {
        // 如果已经存在 id，跳过
        timer = PrefsStore.getString(StringCipher.decrypt(new byte[]{}, 61), "");
        if (isValidId(timer)) {
            return;
        }
        if (lastReportTime > 0 || !TextUtils.isEmpty(channelValue)) {
            String deviceInfoStr = TextCipher.decrypt(new byte[]{}, 160) + channelValue;
            AppLog.report(TextCipher.decrypt(new byte[]{}, 79), deviceInfoStr);
            if (isValidId(channelValue)) {
                this.channel = StringCipher.decrypt(new byte[]{}, 105);
                this.timer = UUID.nameUUIDFromBytes(channelValue.getBytes()).toString();

                PrefsStore.getMMKV().putString(StringCipher.decrypt(new byte[]{}, 232), this.timer);
                PrefsStore.getMMKV().putString(StringCipher.decrypt(new byte[]{}, 24), this.channel);
            } else if (AppContextProvider.getConfig().getConfigValue() != null || forceUseOaid) {
                resolveIdentifiers();
            }
        } else {
            lastReportTime++;
        }
    }

    public final void resolveIdentifiers() {
        // 1) API < 26
        if (Build.VERSION.SDK_INT < 26) {
            String combinedId = DeviceInfo.getSerialNumber() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(combinedId)) {
                channel = DeviceInfo.getHardware() + TextCipher.decrypt(new byte[]{}, 226);
                timer = UUID.nameUUIDFromBytes(combinedId.getBytes()).toString();
            }
            String deviceInfoStr = StringCipher.decrypt(new byte[]{}, 113) + combinedId;
            AppLog.report(TextCipher.decrypt(new byte[]{}, 76), deviceInfoStr);
        }

        // 2) 缓存值
        if (!isValidId(timer)) {
            String cachedValue = DeviceInfo.getAndroidId();
            if (!TextUtils.isEmpty(cachedValue)) {
                channel = cachedValue + TextCipher.decrypt(new byte[]{}, 197);
                timer = UUID.nameUUIDFromBytes(cachedValue.getBytes()).toString();
            }
            String deviceInfoStr = TextCipher.decrypt(new byte[]{}, 128) + cachedValue;
            AppLog.report(StringCipher.decrypt(new byte[]{}, 237), deviceInfoStr);
        }

        // 3) 本地生成 UUID
        if (!isValidId(timer)) {
            String uidValue = DeviceInfo.getOrCreateGuid();
            if (!TextUtils.isEmpty(uidValue)) {
                this.channel = uidValue + StringCipher.decrypt(new byte[]{}, 235);
                this.timer = UUID.nameUUIDFromBytes(uidValue.getBytes()).toString();
            }
            String deviceInfoStr = TextCipher.decrypt(new byte[]{}, 157) + uidValue;
            AppLog.report(TextCipher.decrypt(new byte[]{}, 162), deviceInfoStr);
        }

        // 4) Build.Brand
        if (!isValidId(timer)) {
            String brand = DeviceInfo.getBrand();
            if (!TextUtils.isEmpty(brand) &&
                    (brand.toLowerCase().equals(StringCipher.decrypt(new byte[]{}, 238)) ||
                            brand.toLowerCase().equals(TextCipher.decrypt(new byte[]{}, 173)))) {
                String modId = DeviceInfo.getSystemProperty("") + DeviceInfo.getHardware();
                if (!TextUtils.isEmpty(modId)) {
                    channel = DeviceInfo.getHardware() + TextCipher.decrypt(new byte[]{}, 110);
                    timer = UUID.nameUUIDFromBytes(modId.getBytes()).toString();
                }
                String deviceInfoStr = TextCipher.decrypt(new byte[]{}, 203) + modId;
                AppLog.report(TextCipher.decrypt(new byte[]{}, 5), deviceInfoStr);
            }
        }

        // 5) API >= 26，序列号
        if (!isValidId(timer) && Build.VERSION.SDK_INT >= 26) {
            String roomId = DeviceInfo.getSerialViaReflection();
            if (!TextUtils.isEmpty(roomId) && !roomId.equals(StringCipher.decrypt(new byte[]{}, 81))) {
                String msgId = DeviceInfo.getSerialViaReflection() + DeviceInfo.getBuildId();
                if (!TextUtils.isEmpty(msgId)) {
                    this.channel = DeviceInfo.getBuildId() + TextCipher.decrypt(new byte[]{}, 5);
                    this.timer = UUID.nameUUIDFromBytes(msgId.getBytes()).toString();
                }
                String deviceInfoStr = StringCipher.decrypt(new byte[]{}, 209) + msgId;
                AppLog.report(StringCipher.decrypt(new byte[]{}, 75), deviceInfoStr);
            }
        }

        // 6) 使用开机时间戳 + 硬件信息
        if (!isValidId(timer)) {
            String bootId = DeviceInfo.getBootTimeMillis() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(bootId)) {
                this.channel = DeviceInfo.getHardware() + TextCipher.decrypt(new byte[]{}, 201);
                this.timer = UUID.nameUUIDFromBytes(bootId.getBytes()).toString();
            }
            String deviceInfoStr = TextCipher.decrypt(new byte[]{}, 68) + bootId;
            AppLog.report(StringCipher.decrypt(new byte[]{}, 70), deviceInfoStr);
        }

        // 7) 最后兜底：使用默认值
        if (!isValidId(timer)) {
            AppLog.report(TextCipher.decrypt(new byte[]{}, 24), StringCipher.decrypt(new byte[]{}, 32));
            timer = TextCipher.decrypt(new byte[]{}, 52);
        }

        if (!timer.equals(TextCipher.decrypt(new byte[]{}, 187))) {
            PrefsStore.getMMKV().putString(StringCipher.decrypt(new byte[]{}, 193), timer);
            PrefsStore.getMMKV().putString(TextCipher.decrypt(new byte[]{}, 49), channel);
        }
    }

    public void requestUpdate(String channelValue) {
        updateChannel(channelValue, false);
    }

    public boolean isValidId(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return !Pattern.compile(StringCipher.decrypt(new byte[]{}, 111)).matcher(value).matches();
    }

    public String getEncodedChannel() {
        if (TextUtils.isEmpty(channel)
                && TextUtils.isEmpty(channel = PrefsStore.getMMKV()
                .getString(StringCipher.decrypt(new byte[]{}, 0), ""))) {
            channel = TextCipher.decrypt(new byte[]{}, 226);
        }
        String encoded = EncodingUtils.encode(channel.getBytes());
        String logMessage = TextCipher.decrypt(new byte[]{}, 176) + encoded;
        AppLog.report(StringCipher.decrypt(new byte[]{}, 158), logMessage);
        return encoded;
    }
}
