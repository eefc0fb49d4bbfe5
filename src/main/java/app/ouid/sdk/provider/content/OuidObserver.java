/*
 * Forwards content change callbacks to a client, tagged with the type and suffix given at
 * construction, so the client can tell which source changed; without a client it only logs an
 * error.
 */
package app.ouid.sdk.provider.content;

import android.database.ContentObserver;
import android.util.Log;

import app.decoder.decoder.strings.strings.StringDecoder3;
import app.decoder.decoder.strings.strings.TextDecoder;

public class OuidObserver extends ContentObserver {
    public int type;
    public String suffix;
    public app.ouid.provider.client.core.OuidClient client;
    public OuidObserver(app.ouid.provider.client.core.OuidClient client, int type, String suffix) {
        // With no Handler, ContentObserver calls onChange directly instead of posting it to a
        // looper.
        super(null);
        this.client = client;
        this.type = type;
        this.suffix = suffix;
    }

    // 当监听到数据库的内容改变就会回调到onChange方法
    @Override
    public void onChange(boolean selfChange) {
        if (client != null) {
            client.notifyChange(type, suffix);
        } else {
            Log.e(TextDecoder.decode(new byte[]{}, 204), StringDecoder3.decode(new byte[]{}, 35));
        }
    }
}
