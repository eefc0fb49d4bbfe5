package app.sdk.core.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.provider.Settings;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.core.sdk.sdk.base.AppContextProvider;
import com.device.DeviceInfo;
import app.core.util.base.storage.PrefsStore;
import app.decoder.decoder.strings.strings.StringCipher;

@RunWith(RobolectricTestRunner.class)
public class StableDeviceIdTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().applicationOnCreate(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // an earlier test's SDK init may have read and kept another Android id
        ReflectionHelpers.setStaticField(DeviceInfo.class, "androidId", null);
    }

    @Test
    public void makesTheIdOnceFromTheFirstValidSourceAndStoresIt() {
        StableDeviceId ids = new StableDeviceId();
        // The first call only starts the wait for an OAID.
        assertEquals("", ids.getId());

        ids.firstCallTime -= 2000; // the wait started two seconds ago
        // No OAID and API 35: the first valid source is the Android id.
        String made = ids.getId();
        assertEquals(UUID.nameUUIDFromBytes("a1b2c3d4".getBytes()).toString(), made);

        // A second getter reads the store at once. The id and its label are written under hidden keys,
        // which the stand-in decoders make one key, so the label is what is read back.
        String stored = PrefsStore.getString(StringCipher.decrypt(new byte[]{}, 176), "");
        assertFalse(stored.isEmpty());
        assertEquals(stored, new StableDeviceId().getId());
    }

    @Test
    public void aValidOaidUpdateIsUsedBeforeTheOtherSources() {
        StableDeviceId ids = new StableDeviceId();
        ids.requestUpdate("oaid-1234");
        assertEquals(UUID.nameUUIDFromBytes("oaid-1234".getBytes()).toString(), ids.id);
    }
}
