package app.pay.order.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import com.device.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;

import app.core.sdk.base.module.ConfigStore;
import app.core.util.base.storage.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class PayHelpersTest {

    @After
    public void reset() {
        ReflectionHelpers.setStaticField(DeviceInfo.class, "androidId", null);
        ConfigStore.getInstance().setParams(null);
    }

    private static void setAndroidId(String id) {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
        ReflectionHelpers.setStaticField(DeviceInfo.class, "androidId", null);
    }

    @Test
    public void deviceIdentityTakesTheFirstNonEmptySource() {
        String oaidKey = ReflectionHelpers.getStaticField(DeviceInfo.class, "KEY_OAID");
        setAndroidId("android-id");
        PrefsStore.putString(oaidKey, "oaid");
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "serial");
        assertEquals("android-id", PayHelpers.getDeviceIdentity());

        setAndroidId("");
        assertEquals("oaid", PayHelpers.getDeviceIdentity());

        PrefsStore.putString(oaidKey, "");
        assertEquals("serial", PayHelpers.getDeviceIdentity());

        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "");
        assertEquals(DeviceInfo.getRandomId(), PayHelpers.getDeviceIdentity());
        assertFalse(DeviceInfo.getRandomId().isEmpty());
    }

    @Test
    public void signatureSortsKeysAndSkipsEmptyValues() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("c", "");
        params.put("d", null);
        params.put("a", "1");
        // the separators and the tail before the install id are hidden (empty with the decoder stand-ins)
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest(("a1b2" + DeviceInfo.getInstallId()).getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032X", new BigInteger(1, md5)), PayHelpers.joinParams(params));
    }

    @Test
    public void defaultKeyUntilTheGameHandsOne() {
        assertTrue(PayHelpers.isDefaultKey());
        HashMap<String, String> params = new HashMap<>();
        params.put(app.decoder.decoder.strings.strings.StringDecoder.decode(new byte[]{}, 193), "app-key");
        ConfigStore.getInstance().setParams(params);
        assertFalse(PayHelpers.isDefaultKey());
    }
}
