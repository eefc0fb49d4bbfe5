package app.cache.store.listener.registry;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.service.api.registry.ProviderRegistry;

public final class ServiceLocator {
    private static final String[] REGISTRIES = {
            "com.obvara.ModuleRegistry",
            "com.services.ServiceRegistry",
            "com.valnelix.ProviderRegistry",
            "com.welnofen.ComponentRegistry",
    };

    public static final ServiceLocator INSTANCE = new ServiceLocator();

    private final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    private ServiceLocator() {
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
