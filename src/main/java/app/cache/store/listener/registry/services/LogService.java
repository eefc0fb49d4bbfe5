package app.cache.store.listener.registry.services;

public interface LogService {
}
