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
import app.sdk.core.core.base.DeviceIdConfig;

public class StableDeviceId {

    public static StableDeviceId instance;
    public int attempts;
    public long firstCallTime;
    public String id;
    public String source;

    public static StableDeviceId getInstance() {
        if (instance == null) {
            instance = new StableDeviceId();
        }
        return instance;
    }

    public String getId() {
        id = PrefsStore.getString(StringCipher.decrypt(new byte[]{}, 176), "");
        if (TextUtils.isEmpty(id) && DeviceIdConfig.getConfig().isEnabled()) {
            // 首次记录时间，超过 1500ms 后再尝试获取
            long now = System.currentTimeMillis();
            if (firstCallTime == 0) {
                firstCallTime = now;
            } else if (now - firstCallTime > 1500) {
                attempts++;

                updateId(DeviceInfo.getCachedOaid(), true);
            }
        }
        return id;
    }

    public void updateId(String oaid, boolean forceFallback) {
        // 如果已经存在 id，跳过
        id = PrefsStore.getString(StringCipher.decrypt(new byte[]{}, 61), "");
        if (isValidId(id)) {
            return;
        }
        if (attempts > 0 || !TextUtils.isEmpty(oaid)) {
            String deviceInfoStr = TextCipher.decrypt(new byte[]{}, 160) + oaid;
            AppLog.report(TextCipher.decrypt(new byte[]{}, 79), deviceInfoStr);
            if (isValidId(oaid)) {
                this.source = StringCipher.decrypt(new byte[]{}, 105);
                this.id = UUID.nameUUIDFromBytes(oaid.getBytes()).toString();

                PrefsStore.getMMKV().putString(StringCipher.decrypt(new byte[]{}, 232), this.id);
                PrefsStore.getMMKV().putString(StringCipher.decrypt(new byte[]{}, 24), this.source);
            } else if (DeviceIdConfig.getConfig().getConfigValue() != null || forceFallback) {
                resolveIdentifiers();
            }
        } else {
            attempts++;
        }
    }

    public final void resolveIdentifiers() {
        // 1) API < 26
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String combinedId = DeviceInfo.getSerialNumber() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(combinedId)) {
                source = DeviceInfo.getHardware() + TextCipher.decrypt(new byte[]{}, 226);
                id = UUID.nameUUIDFromBytes(combinedId.getBytes()).toString();
            }
            String deviceInfoStr = StringCipher.decrypt(new byte[]{}, 113) + combinedId;
            AppLog.report(TextCipher.decrypt(new byte[]{}, 76), deviceInfoStr);
        }

        // 2) 缓存值
        if (!isValidId(id)) {
            String androidId = DeviceInfo.getAndroidId();
            if (!TextUtils.isEmpty(androidId)) {
                source = androidId + TextCipher.decrypt(new byte[]{}, 197);
                id = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            }
            String deviceInfoStr = TextCipher.decrypt(new byte[]{}, 128) + androidId;
            AppLog.report(StringCipher.decrypt(new byte[]{}, 237), deviceInfoStr);
        }

        // 3) 本地生成 UUID
        if (!isValidId(id)) {
            String guid = DeviceInfo.getOrCreateGuid();
            if (!TextUtils.isEmpty(guid)) {
                this.source = guid + StringCipher.decrypt(new byte[]{}, 235);
                this.id = UUID.nameUUIDFromBytes(guid.getBytes()).toString();
            }
            String deviceInfoStr = TextCipher.decrypt(new byte[]{}, 157) + guid;
            AppLog.report(TextCipher.decrypt(new byte[]{}, 162), deviceInfoStr);
        }

        // 4) Build.Brand
        if (!isValidId(id)) {
            String brand = DeviceInfo.getBrand();
            if (!TextUtils.isEmpty(brand) &&
                    (brand.toLowerCase().equals(StringCipher.decrypt(new byte[]{}, 238)) ||
                            brand.toLowerCase().equals(TextCipher.decrypt(new byte[]{}, 173)))) {
                String propertyId = DeviceInfo.getSystemProperty("") + DeviceInfo.getHardware();
                if (!TextUtils.isEmpty(propertyId)) {
                    source = DeviceInfo.getHardware() + TextCipher.decrypt(new byte[]{}, 110);
                    id = UUID.nameUUIDFromBytes(propertyId.getBytes()).toString();
                }
                String deviceInfoStr = TextCipher.decrypt(new byte[]{}, 203) + propertyId;
                AppLog.report(TextCipher.decrypt(new byte[]{}, 5), deviceInfoStr);
            }
        }

        // 5) API >= 26，序列号
        if (!isValidId(id) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String serial = DeviceInfo.getSerialViaReflection();
            if (!TextUtils.isEmpty(serial) && !serial.equals(StringCipher.decrypt(new byte[]{}, 81))) {
                String serialBuildId = DeviceInfo.getSerialViaReflection() + DeviceInfo.getBuildId();
                if (!TextUtils.isEmpty(serialBuildId)) {
                    this.source = DeviceInfo.getBuildId() + TextCipher.decrypt(new byte[]{}, 5);
                    this.id = UUID.nameUUIDFromBytes(serialBuildId.getBytes()).toString();
                }
                String deviceInfoStr = StringCipher.decrypt(new byte[]{}, 209) + serialBuildId;
                AppLog.report(StringCipher.decrypt(new byte[]{}, 75), deviceInfoStr);
            }
        }

        // 6) 使用开机时间戳 + 硬件信息
        if (!isValidId(id)) {
            String bootId = DeviceInfo.getBootTimeMillis() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(bootId)) {
                this.source = DeviceInfo.getHardware() + TextCipher.decrypt(new byte[]{}, 201);
                this.id = UUID.nameUUIDFromBytes(bootId.getBytes()).toString();
            }
            String deviceInfoStr = TextCipher.decrypt(new byte[]{}, 68) + bootId;
            AppLog.report(StringCipher.decrypt(new byte[]{}, 70), deviceInfoStr);
        }

        // 7) 最后兜底：使用默认值
        if (!isValidId(id)) {
            AppLog.report(TextCipher.decrypt(new byte[]{}, 24), StringCipher.decrypt(new byte[]{}, 32));
            id = TextCipher.decrypt(new byte[]{}, 52);
        }

        if (!id.equals(TextCipher.decrypt(new byte[]{}, 187))) {
            PrefsStore.getMMKV().putString(StringCipher.decrypt(new byte[]{}, 193), id);
            PrefsStore.getMMKV().putString(TextCipher.decrypt(new byte[]{}, 49), source);
        }
    }

    public void requestUpdate(String oaid) {
        updateId(oaid, false);
    }

    public boolean isValidId(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return !Pattern.compile(StringCipher.decrypt(new byte[]{}, 111)).matcher(value).matches();
    }

    public String getEncodedSource() {
        if (TextUtils.isEmpty(source)
                && TextUtils.isEmpty(source = PrefsStore.getMMKV()
                .getString(StringCipher.decrypt(new byte[]{}, 0), ""))) {
            source = TextCipher.decrypt(new byte[]{}, 226);
        }
        String encoded = EncodingUtils.encode(source.getBytes());
        String logMessage = TextCipher.decrypt(new byte[]{}, 176) + encoded;
        AppLog.report(StringCipher.decrypt(new byte[]{}, 158), logMessage);
        return encoded;
    }
}
