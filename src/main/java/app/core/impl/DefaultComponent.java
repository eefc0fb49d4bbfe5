package app.core.impl;

import app.core.util.common.registry.components.PackageUtil;

/** The implementation {@code com.welnofen.ComponentRegistry} registers for {@link PackageUtil}. */
public class DefaultComponent implements PackageUtil {
}
