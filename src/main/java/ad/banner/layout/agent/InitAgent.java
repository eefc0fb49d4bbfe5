package ad.banner.layout.agent;

import ad.banner.layout.controller.AdInitParams;
import ad.sdk.init.AppContextProvider;

public class InitAgent extends BaseAgent {
    public boolean initialized;

    public void init(AdInitParams params, final EventHandler handler) {
        AppContextProvider.getInstance().init(params.appKey, new AppContextProvider.InitCallback() {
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
