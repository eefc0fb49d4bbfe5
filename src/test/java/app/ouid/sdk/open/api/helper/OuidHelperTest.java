package app.ouid.sdk.open.api.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

@RunWith(RobolectricTestRunner.class)
public class OuidHelperTest {

    // What the OUID provider answers: one row with the value.
    static class OuidCursor extends BaseCursor {
        String value;
        int position = -1;

        OuidCursor(String value) {
            this.value = value;
        }

        @Override
        public boolean moveToNext() {
            return ++position == 0;
        }

        @Override
        public int getColumnIndex(String columnName) {
            return 0;
        }

        @Override
        public String getString(int columnIndex) {
            return value;
        }

        @Override
        public void close() {
            position = -1;
        }
    }

    @Test
    public void needsInitThenQueriesCachesAndRefreshesOnChange() {
        Application app = RuntimeEnvironment.getApplication();
        RuntimeException e = assertThrows(RuntimeException.class, () -> OuidHelper.getOuid(app));
        assertEquals("SDK Need Init First!", e.getMessage());

        // The provider URIs are hidden: the test answers every query the client makes.
        ContentResolver resolver = app.getContentResolver();
        OuidCursor cursor = new OuidCursor("ouid-1");
        shadowOf(resolver).setCursor(cursor);

        OuidHelper.init(app);
        assertTrue(OuidHelper.isReady());
        assertEquals("ouid-1", OuidHelper.getOuid(app));

        cursor.value = "ouid-2";
        assertEquals("ouid-1", OuidHelper.getOuid(app));

        resolver.notifyChange(Uri.parse(""), null);
        assertEquals("ouid-2", OuidHelper.getOuid(app));
    }
}
