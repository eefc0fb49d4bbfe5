/*
 * Registered as an AppLifecycle service implementation, it relays each application and activity
 * lifecycle callback to the matching TrackerHub singleton method and adds no logic of its own.
 */
package app.core.net;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.util.base.net.lifecycle.AppLifecycle;

@ServiceImpl
public class LifecycleService implements AppLifecycle {
    // 应用启动预处理
    @Override
    public void attachBaseContext(Application app, Context base) {
        TrackerHub.getInstance().applicationAttachBaseContext(app, base);
    }

    // 应用创建
    @Override
    public void onCreate(Application app) {
        TrackerHub.getInstance().applicationOnCreate(app);
    }

    // 初始化
    @Override
    public void init(Context base) {
        // The base context is not passed on, because TrackerHub.init takes no arguments.
        TrackerHub.getInstance().init();
    }

    // 仅获取实例
    @Override
    public void prepare() {
        // The returned hub is thrown away, so only the side effects of getInstance on first access
        // take effect here.
        TrackerHub.getInstance();
    }

    /**
     * The four activity callbacks map one to one onto TrackerHub's activityOn methods in the same
     * order.
     */
    @Override
    public void create(Activity activity) {
        TrackerHub.getInstance().activityOnCreate(activity);
    }

    @Override
    public void resume(Activity activity) {
        TrackerHub.getInstance().activityOnResume(activity);
    }

    @Override
    public void pause(Activity activity) {
        TrackerHub.getInstance().activityOnPause(activity);
    }

    @Override
    public void destroy(Activity activity) {
        TrackerHub.getInstance().activityOnDestroy(activity);
    }
}
