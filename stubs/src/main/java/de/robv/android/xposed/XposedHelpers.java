/*
 * Stand-in for the Xposed framework's helpers, which can't be had here: the calls the module
 * makes, looking members up as the framework does.
 */
package de.robv.android.xposed;

import java.lang.reflect.Method;
import java.util.Arrays;

public final class XposedHelpers {
    private XposedHelpers() {
    }

    public static Class<?> findClass(String className, ClassLoader classLoader) {
        try {
            return Class.forName(className, false, classLoader != null ? classLoader : XposedBridge.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new ClassNotFoundError(e);
        }
    }

    /** The method declared by clazz itself with exactly these parameter types. */
    public static Method findMethodExact(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        try {
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(clazz.getName() + '#' + methodName + Arrays.toString(parameterTypes) + "#exact");
        }
    }

    /**
     * The last argument is the callback; the ones before it are the parameter types, as classes
     * or class names.
     */
    public static XC_MethodHook.Unhook findAndHookMethod(Class<?> clazz, String methodName, Object... parameterTypesAndCallback) {
        if (parameterTypesAndCallback.length == 0
                || !(parameterTypesAndCallback[parameterTypesAndCallback.length - 1] instanceof XC_MethodHook)) {
            throw new IllegalArgumentException("no callback defined");
        }
        XC_MethodHook callback = (XC_MethodHook) parameterTypesAndCallback[parameterTypesAndCallback.length - 1];
        Class<?>[] parameterTypes = new Class<?>[parameterTypesAndCallback.length - 1];
        for (int i = 0; i < parameterTypes.length; i++) {
            Object type = parameterTypesAndCallback[i];
            if (type instanceof Class) {
                parameterTypes[i] = (Class<?>) type;
            } else if (type instanceof String) {
                parameterTypes[i] = findClass((String) type, clazz.getClassLoader());
            } else {
                throw new IllegalArgumentException("parameter type must be a Class or a class name: " + type);
            }
        }
        return XposedBridge.hookMethod(findMethodExact(clazz, methodName, parameterTypes), callback);
    }

    public static final class ClassNotFoundError extends Error {
        public ClassNotFoundError(Throwable cause) {
            super(cause);
        }
    }
}
