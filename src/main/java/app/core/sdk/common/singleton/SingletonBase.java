package app.core.sdk.common.singleton;

import java.util.HashMap;
import java.util.Map;

public abstract class SingletonBase {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    public static synchronized Object getInstance(Class<?> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                instance = type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            INSTANCES.put(type, instance);
        }
        return instance;
    }
}
