package unnamed;

public abstract class ParameterMatcher {
  public static final Class<?>[] PRIMITIVE_TYPES = new Class<?>[] {
      byte.class, short.class, char.class, int.class,
      long.class, float.class, double.class,
  };

  /**
   * Adds a per-parameter cost for passing each argument type. Wrapper unboxing costs 0.1, each
   * primitive widening step 0.1, each superclass step 1, an interface hit 0.25, and no match at
   * all an extra 1.5. Both arrays are read at the same indices, so arguments needs at least as
   * many entries as parameters.
   */
  public static float matchScore(Class<?>[] parameters, Class<?>[] arguments) {
    float total = 0f;
    for (int i = 0; i < parameters.length; ++i) {
      Class<?> p = parameters[i];
      final Class<?> a = arguments[i];
      float score = 0f;

      if (a.isPrimitive()) {
        // Primitive argument.
        if (!p.isPrimitive()) {
          // Wrapper parameter, unwrap it.
          p = ClassUtils.WRAPPER_TO_PRIMITIVE.get(p);
          score += 0.1f;
        }
        // Try to widen primitive parameter type to match primitive argument type.
        for (int j = 0; p != a && j < PRIMITIVE_TYPES.length; ++j) {
          if (p == PRIMITIVE_TYPES[j]) {
            score += 0.1f;
            if (j < PRIMITIVE_TYPES.length - 1) {
              p = PRIMITIVE_TYPES[j + 1];
            }
          }
        }
      }
      else {
        // Walk up the parameter's class hierarchy towards the argument type.
        while (p != null && !a.equals(p)) {
          if (a.isInterface() && ClassUtils.implementsInterface(p, a)) {
            score += 0.25f;
            break;
          }
          else {
            // Example: parameter ArrayList, argument AbstractList scores 1 after one superclass
            // step.
            score += 1f;
            p = p.getSuperclass();
          }
        }
        // No match anywhere in the hierarchy.
        if (p == null) {
          score += 1.5f;
        }
      }
      total += score;
    }
    return total;
  }
}
