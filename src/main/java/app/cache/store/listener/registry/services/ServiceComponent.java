package app.cache.store.listener.registry.services;

/** Service key looked up by {@code app.cache.store.listener.registry.StringDecoder3}. */
public interface ServiceComponent {
}
