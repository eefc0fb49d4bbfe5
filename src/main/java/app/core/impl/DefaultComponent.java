package app.core.impl;

import app.core.util.common.registry.components.PackageUtil;

/** Registered by {@code com.welnofen.ComponentRegistry}, which is found by class name. */
public class DefaultComponent implements PackageUtil {
}
