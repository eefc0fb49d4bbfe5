package app.core.util.common.registry.components;

/** Service key of {@code com.welnofen.ComponentRegistry}. */
public interface PackageUtil {
}
