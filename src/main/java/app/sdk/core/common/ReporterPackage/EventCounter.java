package app.cache.store.listener.ReporterPackage;

import app.core.sdk.common.singleton.SingletonBase;
import app.core.util.base.storage.PrefsStore;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.TextDecoder;

public class EventCounter extends SingletonBase {
    public long timer;
    public long startTime;

    public static EventCounter instance(){ return (EventCounter) SingletonBase.getInstance(EventCounter.class); }

    public  void init(){
        long current_time = System.currentTimeMillis();
        if (0L == (timer = PrefsStore.getLong(TextDecoder.decode(new byte[]{}, 147), 0L)))
        {
            PrefsStore.putLong(TextDecoder.decode(new byte[]{}, 218), current_time);
            timer = current_time;
        }
        long last_time = PrefsStore.getLong(TextDecoder.decode(new byte[]{}, 122), 0L);
        int compare_result = 0L < last_time ? -1 : 0L == last_time ? 0 : 1;
        PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 137), current_time);
        startTime = current_time;
    }

    public int elapsedSeconds(){
        long current_time = System.currentTimeMillis();
        if (current_time > startTime) {
            return (int) ((current_time - startTime) / 1000);
        }else{
            return 0;
        }
    }

    public long elapsedMillis(){
        long current_time = System.currentTimeMillis();
        if (current_time > timer) {
            return current_time - timer;
        }else{
            return 0;
        }
    }
}
