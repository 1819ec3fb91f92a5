package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ClassUtils {
    /**
     * Each wrapper class mapped to its primitive, for ParameterMatcher's unboxing step.
     */
    public static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE = new HashMap<>();

    static {
        WRAPPER_TO_PRIMITIVE.put(Boolean.class, boolean.class);
        WRAPPER_TO_PRIMITIVE.put(Byte.class, byte.class);
        WRAPPER_TO_PRIMITIVE.put(Short.class, short.class);
        WRAPPER_TO_PRIMITIVE.put(Character.class, char.class);
        WRAPPER_TO_PRIMITIVE.put(Integer.class, int.class);
        WRAPPER_TO_PRIMITIVE.put(Long.class, long.class);
        WRAPPER_TO_PRIMITIVE.put(Float.class, float.class);
        WRAPPER_TO_PRIMITIVE.put(Double.class, double.class);
    }

    /**
     * Whether cls, one of its superclasses or an interface they extend is iface.
     */
    public static boolean implementsInterface(Class<?> cls, Class<?> iface) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                if (i == iface || implementsInterface(i, iface)) {
                    return true;
                }
            }
        }
        return false;
    }
}
