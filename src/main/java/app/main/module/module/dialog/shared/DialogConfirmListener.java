/*
 * Handles a click on a dialog's confirm button by reporting an analytics event that carries the
 * stored int, passing the owner's settings state to the host's state holder if one exists, and
 * then ending the app.
 */
package app.main.module.module.dialog.shared;

import android.view.View;

import app.decoder.decoder.strings.strings.StringCodec;
import app.decoder.decoder.strings.strings.TextCodec;

import com.talmetec.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

public class DialogConfirmListener implements View.OnClickListener {

    public final DialogOwner owner;
    /**
     * Sent as the only entry in the analytics event's map.
     */
    public final int value;

    public DialogConfirmListener(final DialogOwner owner, final int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        final String tag;
        final Map<String,Object> map;
        // The settings' enabled flag selects which decoded event name and map key are used, while
        // the int is the same in both branches.
        if (owner.settings.isEnabled()) {
            map = new HashMap<String,Object>();
            map.put(StringCodec.decode(new byte[]{}, 206), value);
            tag = TextCodec.decode(new byte[]{}, 103);
        } else {
            map = new HashMap<String,Object>();
            map.put(TextCodec.decode(new byte[]{}, 247), value);
            tag = StringCodec.decode(new byte[]{}, 183);
        }
        AnalyticsHelper.reportObjectEvent(tag, map);
        // The state holder may be absent, so the state is applied only when it is set.
        if (owner.host.stateHolder != null)
        {
            owner.host.stateHolder.applyState(owner.settings.getState());
        }
        // Close the screen and terminate the whole process.
        owner.activity.finish();
        System.exit(0);
    }

}
