package com.veltevio.sdkf.plugin;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The host context with the plugin's ClassLoader, so classes that exist only in the plugin are
 * loaded through it.
 */
public class PluginContext extends ContextWrapper {
    private final ClassLoader classLoader;

    public PluginContext(ClassLoader classLoader, Context base) {
        super(base);
        this.classLoader = classLoader;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
