package app.core.net;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.util.base.net.lifecycle.TaskRunner;

@ServiceImpl
public class LifecycleService implements TaskRunner {
    // 应用启动预处理
    @Override
    public void attachBaseContext(Application app, Context base) {
        HttpCall.getInstance().applicationAttachBaseContext(app, base);
    }

    // 应用创建
    @Override
    public void onCreate(Application app) {
        HttpCall.getInstance().applicationOnCreate(app);
    }

    // 初始化
    @Override
    public void init(Context base) {
        HttpCall.getInstance().init();
    }

    // 仅获取实例
    @Override
    public void prepare() {
        HttpCall.getInstance();
    }

    @Override
    public void create(Activity activity) {
        HttpCall.getInstance().activityOnCreate(activity);
    }

    @Override
    public void resume(Activity activity) {
        HttpCall.getInstance().activityOnResume(activity);
    }

    @Override
    public void pause(Activity activity) {
        HttpCall.getInstance().activityOnPause(activity);
    }

    @Override
    public void destroy(Activity activity) {
        HttpCall.getInstance().activityOnDestroy(activity);
    }
}
