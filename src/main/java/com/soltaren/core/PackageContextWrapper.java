/*
 * ContextWrapper that forwards every call to its base context and exposes one instance through a
 * static field.
 */
package com.soltaren.core;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The app's own package context, made by the application before anything else runs.
 */
public class PackageContextWrapper extends ContextWrapper {
    public static PackageContextWrapper instance;

    public PackageContextWrapper(Context base) {
        super(base);
    }
}
