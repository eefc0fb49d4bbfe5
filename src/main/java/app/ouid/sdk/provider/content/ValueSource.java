/*
 * Reads one string from a content provider: queryValue picks a URI by type, appending suffix for
 * types 1 and 2, queries it, and returns one named column of the first row, or null when the
 * cursor is null or empty.
 */
package app.ouid.sdk.provider.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.decoder.decoder.strings.strings.StringDecoder3;
import app.decoder.decoder.strings.strings.TextDecoder;

public class ValueSource {
    public Context context;

    public ValueSource(Context context) {
        this.context = context;
    }

    /**
     * 查询数据的方法
     */
    public String queryValue(int type, String suffix) {
        Cursor cursor = null;
        String value = null;
        Uri uri = null;
        // Only types 0, 1, 2 and 4 set a URI; any other type leaves uri null for the query.
        switch (type) {
            case 0:
                uri = Uri.parse(StringDecoder3.decode(new byte[]{}, 12));
                break;
            case 1:
                uri = Uri.parse(TextDecoder.decode(new byte[]{}, 1) + suffix);
                break;
            case 2:
                uri = Uri.parse(StringDecoder3.decode(new byte[]{}, 54) + suffix);
                break;
            case 4:
                uri = Uri.parse(StringDecoder3.decode(new byte[]{}, 221));
                break;
        }

        cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read, and the cursor is closed whether or not a row was found.
            if (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex(StringDecoder3.decode(new byte[]{}, 62)));
            }
            cursor.close();
        } else {
            Log.d(TextDecoder.decode(new byte[]{}, 53), TextDecoder.decode(new byte[]{}, 183));
        }
        return value;
    }
}
