package com.veltevio.sdkf.hook;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy handler for IPackageManager: every call goes on to the original package manager.
 */
public class PackageManagerHook implements InvocationHandler {
    private final Object base;

    public PackageManagerHook(Object base) {
        this.base = base;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(base, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so callers get the exception the package manager
            // itself threw, not InvocationTargetException.
            throw e.getTargetException();
        }
    }
}
