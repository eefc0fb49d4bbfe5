package ad.banner.layout.agent;

import ad.banner.layout.controller.AdCardView;
import ad.sdk.init.AppContextProvider;

public class InitAgent extends BaseAgent {
    public boolean initialized;

    public void init(AdCardView source, final EventHandler handler) {
        AppContextProvider.getInstance().init(source.appKey, new AppContextProvider.InitCallback() {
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
