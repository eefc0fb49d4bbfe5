package app.cache.store.listener.registry;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.service.api.registry.ProviderRegistry;

public final class AppContextProvider {
    private static final String[] REGISTRIES = {
            "com.obvara.ModuleRegistry",
            "com.services.ServiceRegistry",
            "com.valnelix.ProviderRegistry",
            "com.welnofen.ComponentRegistry",
    };

    public static final AppContextProvider INSTANCE = new AppContextProvider();

    private final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    private AppContextProvider() {
        for (String name : REGISTRIES) {
            try {
                ProviderRegistry registry = (ProviderRegistry) Class.forName(name).getDeclaredConstructor().newInstance();
                services.putAll(registry.getProviders());
            } catch (ReflectiveOperationException | LinkageError e) {
                // not in the build
            }
        }
    }

    public <T> T lookup(Class<T> type) {
        SparseArray<Object> implementations = services.get(type);
        return implementations == null ? null : type.cast(implementations.get(0));
    }
}
