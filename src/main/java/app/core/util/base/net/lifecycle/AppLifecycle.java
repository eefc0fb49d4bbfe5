package app.core.util.base.net.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface AppLifecycle {
    void attachBaseContext(Application app, Context base);

    void onCreate(Application app);

    void init(Context base);

    void prepare();

    void create(Activity activity);

    void resume(Activity activity);

    void pause(Activity activity);

    void destroy(Activity activity);
}
