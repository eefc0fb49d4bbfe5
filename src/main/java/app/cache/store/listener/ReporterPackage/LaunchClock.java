package app.cache.store.listener.ReporterPackage;

import app.core.sdk.common.singleton.SingletonBase;
import app.core.util.base.storage.PrefsStore;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.TextDecoder;

public class LaunchClock extends SingletonBase {
    public long firstLaunchTime;
    public long startTime;

    public static LaunchClock instance(){ return (LaunchClock) SingletonBase.getInstance(LaunchClock.class); }

    public  void init(){
        long now = System.currentTimeMillis();
        if (0L == (firstLaunchTime = PrefsStore.getLong(TextDecoder.decode(new byte[]{}, 147), 0L)))
        {
            PrefsStore.putLong(TextDecoder.decode(new byte[]{}, 218), now);
            firstLaunchTime = now;
        }
        long lastLaunchTime = PrefsStore.getLong(TextDecoder.decode(new byte[]{}, 122), 0L);
        PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 137), now);
        startTime = now;
    }

    public int secondsSinceLaunch(){
        long now = System.currentTimeMillis();
        if (now > startTime) {
            return (int) ((now - startTime) / 1000);
        }else{
            return 0;
        }
    }

    public long millisSinceFirstLaunch(){
        long now = System.currentTimeMillis();
        if (now > firstLaunchTime) {
            return now - firstLaunchTime;
        }else{
            return 0;
        }
    }
}
