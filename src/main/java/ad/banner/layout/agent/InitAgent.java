package ad.banner.layout.agent;

import ad.banner.layout.controller.AdInitParams;
import ad.sdk.init.AdSdkInitializer;

public class InitAgent extends BaseAgent {
    public boolean initialized;

    public void init(AdInitParams params, final EventHandler handler) {
        AdSdkInitializer.getInstance().init(params.appKey, new AdSdkInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                initialized = true;
                handler.onInitFinished();
            }
        });
    }

    public interface EventHandler {
        default void onInitFinished() {
        }
    }
}
