package app.core.service.api.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** Each service interface with its implementations; index 0 serves. */
public interface ProviderRegistry {
    HashMap<Class, SparseArray<Object>> getProviders();
}
