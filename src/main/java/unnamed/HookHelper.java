package unnamed;

import android.app.Activity;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import xrg.base.BaseHookInit;

/**
 * Hooks and reflection on the host app. Class names resolve in the host's class loader; calls and
 * constructors take the best fit for their arguments.
 */
public final class HookHelper {
    /**
     * The player's track selection, whose second argument is the int[] of tracks.
     */
    public static final String TRACK_SELECTION_CLASS = "com.google.android.exoplayer2.trackselection.ExoTrackSelection$Definition";

    public static Class<?> findClass(String className) {
        return XposedHelpers.findClass(className, BaseHookInit.classLoader);
    }

    public static XC_MethodHook.Unhook hookMethod(String className, String methodName, Object... parameterTypesAndCallback) {
        return hookMethod(findClass(className), methodName, parameterTypesAndCallback);
    }

    /**
     * A hook the framework can't place is logged and reported on BaseHook.errors, and null comes
     * back, so the feature's other hooks still go in.
     */
    public static XC_MethodHook.Unhook hookMethod(Class<?> clazz, String methodName, Object... parameterTypesAndCallback) {
        try {
            return XposedHelpers.findAndHookMethod(clazz, methodName, parameterTypesAndCallback);
        } catch (Throwable th) {
            String target = clazz.getName() + "#" + methodName;
            Logger.error("HookHelper", "hook " + target, th);
            BaseHook.errors.onNext(new BaseHook.HookError(target, th));
            return null;
        }
    }

    public static Set<XC_MethodHook.Unhook> hookAllMethods(String className, String methodName, XC_MethodHook callback) {
        return XposedBridge.hookAllMethods(findClass(className), methodName, callback);
    }

    /**
     * Hooks every constructor of the player's track selection.
     */
    public static Set<XC_MethodHook.Unhook> wrapHook(XC_MethodHook callback) {
        return XposedBridge.hookAllConstructors(findClass(TRACK_SELECTION_CLASS), callback);
    }

    public static boolean isChangingConfigurations(Object activity) {
        return ((Activity) activity).isChangingConfigurations();
    }

    /**
     * The field of that name in clazz or its superclasses.
     */
    public static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldError(clazz.getName() + "#" + name);
    }

    /**
     * The first field of exactly that type in clazz or its superclasses.
     */
    public static Field findFieldByType(Class<?> clazz, Class<?> type) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        throw new NoSuchFieldError(clazz.getName() + "#" + type.getName());
    }

    public static Object getField(Object obj, String name) {
        try {
            return findField(obj.getClass(), name).get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.getMessage());
        }
    }

    public static void setField(Object obj, String name, Object value) {
        try {
            findField(obj.getClass(), name).set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.getMessage());
        }
    }

    public static Object callMethod(Object obj, String methodName, Object... args) {
        return invoke(bestMethod(obj.getClass(), methodName, args), obj, args);
    }

    public static Object callStaticMethod(String className, String methodName, Object... args) {
        return invoke(bestMethod(findClass(className), methodName, args), null, args);
    }

    public static Object newInstance(String className, Object... args) {
        Class<?> clazz = findClass(className);
        Class<?>[] argTypes = typesOf(args);
        Constructor<?> best = bestFit(Arrays.asList(clazz.getDeclaredConstructors()), argTypes);
        if (best == null) {
            throw new NoSuchMethodError(clazz.getName() + Arrays.toString(argTypes) + "#bestMatch");
        }
        return invoke(best, null, args);
    }

    /**
     * The method of that name in clazz or its superclasses that takes the arguments at the lowest
     * ParameterMatcher cost.
     */
    public static Method bestMethod(Class<?> clazz, String methodName, Object[] args) {
        Class<?>[] argTypes = typesOf(args);
        List<Method> named = new ArrayList<>();
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(methodName)) {
                    named.add(method);
                }
            }
        }
        Method best = bestFit(named, argTypes);
        if (best == null) {
            throw new NoSuchMethodError(clazz.getName() + "#" + methodName + Arrays.toString(argTypes) + "#bestMatch");
        }
        return best;
    }

    /**
     * Of the candidates that take arguments of these types, the first at the lowest
     * ParameterMatcher cost; null when none does.
     */
    public static <T extends Executable> T bestFit(List<T> candidates, Class<?>[] argTypes) {
        T best = null;
        float bestScore = Float.MAX_VALUE;
        for (T candidate : candidates) {
            if (fits(argTypes, candidate.getParameterTypes())) {
                float score = ParameterMatcher.matchScore(argTypes, candidate.getParameterTypes());
                if (score < bestScore) {
                    best = candidate;
                    bestScore = score;
                }
            }
        }
        return best;
    }

    public static Class<?>[] typesOf(Object[] args) {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i] == null ? null : args[i].getClass();
        }
        return types;
    }

    /**
     * Whether arguments of these types can be passed: null to any object, a wrapper to its
     * primitive or a wider one.
     */
    public static boolean fits(Class<?>[] argTypes, Class<?>[] parameterTypes) {
        if (argTypes.length != parameterTypes.length) {
            return false;
        }
        for (int i = 0; i < argTypes.length; i++) {
            Class<?> parameter = parameterTypes[i];
            Class<?> arg = argTypes[i];
            if (!parameter.isPrimitive()) {
                if (arg != null && !parameter.isAssignableFrom(arg)) {
                    return false;
                }
                continue;
            }
            Class<?> primitive = ClassUtils.WRAPPER_TO_PRIMITIVE.get(arg);
            if (primitive == null || (primitive != parameter && !widens(primitive, parameter))) {
                return false;
            }
        }
        return true;
    }

    public static boolean widens(Class<?> from, Class<?> to) {
        if (from == boolean.class || to == boolean.class || to == char.class || to == byte.class) {
            return false;
        }
        if (from == char.class && to == short.class) {
            return false;
        }
        List<Class<?>> order = Arrays.asList(ParameterMatcher.PRIMITIVE_TYPES);
        return order.indexOf(from) < order.indexOf(to);
    }

    /**
     * Runs the method or constructor; what it throws comes out as it is when unchecked, wrapped
     * otherwise.
     */
    public static Object invoke(Member member, Object obj, Object[] args) {
        try {
            if (member instanceof Constructor) {
                ((Constructor<?>) member).setAccessible(true);
                return ((Constructor<?>) member).newInstance(args);
            }
            ((Method) member).setAccessible(true);
            return ((Method) member).invoke(obj, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
