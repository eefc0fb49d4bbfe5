package app.core.util.common.registry.components;

public interface PackageUtil {
}
