package app.cache.store.listener.registry;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.impl.DefaultComponent;

@RunWith(RobolectricTestRunner.class)
public class RegistryLookupTest {

    @Test
    public void holderTakesWhatTheRegistriesProvide() {
        // com.welnofen.ComponentRegistry registers DefaultComponent; nothing registers AdSlot
        assertTrue(StringDecoder3.packageUtil instanceof DefaultComponent);
        assertNull(StringDecoder3.adSlot);
    }
}
