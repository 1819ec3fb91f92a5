package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CacheUtils {
    /**
     * A new ArrayList with the collection's non-null elements in iteration order. The copy lets
     * callers iterate while the source changes, and skips entries a weak collection has cleared.
     */
    public static <T> List<T> nonNullList(Collection<T> collection) {
        final ArrayList<T> list = new ArrayList<>(collection.size());
        for (T item : collection) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
