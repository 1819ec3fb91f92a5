/*
 * Stand-in for the Xposed framework's bridge, which can't be had here. It keeps the callbacks of
 * each hooked member; the host runs a hooked member through handleHookedMethod, the call path the
 * framework gives a hooked member: before-callbacks by priority, the original unless one of them
 * set a result or a throwable, then the after-callbacks in reverse order.
 */
package de.robv.android.xposed;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class XposedBridge {
    private static final Map<Member, List<XC_MethodHook>> hooks = new HashMap<>();

    private XposedBridge() {
    }

    public static void log(Throwable t) {
        System.err.print("Xposed: ");
        t.printStackTrace();
    }

    public static XC_MethodHook.Unhook hookMethod(Member hookMethod, XC_MethodHook callback) {
        if (!(hookMethod instanceof Method) && !(hookMethod instanceof Constructor)) {
            throw new IllegalArgumentException("Only methods and constructors can be hooked: " + hookMethod);
        }
        if (Modifier.isAbstract(hookMethod.getModifiers())) {
            throw new IllegalArgumentException("Cannot hook abstract methods: " + hookMethod);
        }
        synchronized (hooks) {
            List<XC_MethodHook> callbacks = hooks.computeIfAbsent(hookMethod, m -> new ArrayList<>());
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
                callbacks.sort(Comparator.comparingInt((XC_MethodHook c) -> c.priority).reversed());
            }
        }
        return callback.new Unhook(hookMethod);
    }

    public static void unhookMethod(Member hookMethod, XC_MethodHook callback) {
        synchronized (hooks) {
            List<XC_MethodHook> callbacks = hooks.get(hookMethod);
            if (callbacks != null) {
                callbacks.remove(callback);
            }
        }
    }

    public static Set<XC_MethodHook.Unhook> hookAllMethods(Class<?> hookClass, String methodName, XC_MethodHook callback) {
        Set<XC_MethodHook.Unhook> unhooks = new HashSet<>();
        for (Method method : hookClass.getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                unhooks.add(hookMethod(method, callback));
            }
        }
        return unhooks;
    }

    public static Set<XC_MethodHook.Unhook> hookAllConstructors(Class<?> hookClass, XC_MethodHook callback) {
        Set<XC_MethodHook.Unhook> unhooks = new HashSet<>();
        for (Constructor<?> constructor : hookClass.getDeclaredConstructors()) {
            unhooks.add(hookMethod(constructor, callback));
        }
        return unhooks;
    }

    /** Every hook removed, as in a new process. */
    public static void unhookAll() {
        synchronized (hooks) {
            hooks.clear();
        }
    }

    /** Every member that has callbacks now. */
    public static List<Member> getHookedMembers() {
        synchronized (hooks) {
            List<Member> members = new ArrayList<>();
            for (Map.Entry<Member, List<XC_MethodHook>> entry : hooks.entrySet()) {
                if (!entry.getValue().isEmpty()) {
                    members.add(entry.getKey());
                }
            }
            return members;
        }
    }

    /** The callbacks now placed on a member, highest priority first. */
    public static List<XC_MethodHook> getCallbacks(Member member) {
        synchronized (hooks) {
            List<XC_MethodHook> callbacks = hooks.get(member);
            return callbacks == null ? new ArrayList<>() : new ArrayList<>(callbacks);
        }
    }

    /**
     * The host's call of a hooked member. A constructor gets a null thisObject and creates the
     * object; its after-callbacks see it as thisObject.
     */
    public static Object handleHookedMethod(Member method, Object thisObject, Object... args) throws Throwable {
        List<XC_MethodHook> callbacks = getCallbacks(method);
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = method;
        param.thisObject = thisObject;
        param.args = args;

        int ran = 0;
        for (XC_MethodHook callback : callbacks) {
            ran++;
            try {
                callback.beforeHookedMethod(param);
            } catch (Throwable t) {
                log(t);
                // A failing callback is passed over: its result or throwable does not count.
                param.setResult(null);
                param.returnEarly = false;
                continue;
            }
            if (param.returnEarly) {
                break;
            }
        }

        if (!param.returnEarly) {
            try {
                param.setResult(invokeOriginalMethod(method, param.thisObject, param.args));
                if (method instanceof Constructor) {
                    param.thisObject = param.getResult();
                }
            } catch (InvocationTargetException e) {
                param.setThrowable(e.getCause());
            }
            param.returnEarly = false;
        }

        for (int i = ran - 1; i >= 0; i--) {
            Object lastResult = param.getResult();
            Throwable lastThrowable = param.getThrowable();
            try {
                callbacks.get(i).afterHookedMethod(param);
            } catch (Throwable t) {
                log(t);
                if (lastThrowable == null) {
                    param.setResult(lastResult);
                } else {
                    param.setThrowable(lastThrowable);
                }
            }
        }

        if (param.hasThrowable()) {
            throw param.getThrowable();
        }
        return param.getResult();
    }

    /** The class below the method's own that overrides it for thisObject, or null when none does. */
    private static Class<?> overridingSubclass(Method m, Object thisObject) {
        if (thisObject == null || Modifier.isStatic(m.getModifiers()) || Modifier.isPrivate(m.getModifiers())
                || Modifier.isFinal(m.getModifiers()) || !m.getDeclaringClass().isInstance(thisObject)) {
            return null;
        }
        for (Class<?> c = thisObject.getClass(); c != null && c != m.getDeclaringClass(); c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod(m.getName(), m.getParameterTypes());
                return c;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    /**
     * Calls the member's own code, past any override in thisObject's class, as the framework calls
     * its saved original. The member's exception comes wrapped in InvocationTargetException.
     */
    public static Object invokeOriginalMethod(Member method, Object thisObject, Object[] args) throws Throwable {
        if (method instanceof Constructor) {
            Constructor<?> constructor = (Constructor<?>) method;
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        }
        Method m = (Method) method;
        m.setAccessible(true);
        Class<?> declaring = m.getDeclaringClass();
        Class<?> caller = overridingSubclass(m, thisObject);
        if (caller == null) {
            return m.invoke(thisObject, args);
        }
        while (caller.getSuperclass() != declaring) {
            caller = caller.getSuperclass();
        }
        MethodHandle handle = MethodHandles.privateLookupIn(caller, MethodHandles.lookup()).unreflectSpecial(m, caller);
        try {
            return handle.bindTo(thisObject).invokeWithArguments(args == null ? new Object[0] : args);
        } catch (Throwable t) {
            throw new InvocationTargetException(t);
        }
    }
}
