package unnamed;

import java.util.Arrays;
import java.util.Set;

/**
 * Small map kept in one flat array: the key of entry i sits at array[2 * i] and its value at
 * array[2 * i + 1]. Lookups are linear, so it suits a handful of entries. Null keys and values
 * are allowed. The methods below lock the container itself, so a lookup made without any outer
 * lock still sees a consistent array and count; the views read the fields directly.
 */
public final class ArrayContainer<K, V> {
    /**
     * Number of entries, not array slots.
     */
    public int count;

    /**
     * Keys and values interleaved; slots from 2 * count on are null.
     */
    public Object[] array = new Object[8];

    /**
     * Created on the first keySet call; its views read this container through its owner field.
     */
    public ContainerCollections collections;

    public synchronized int size() {
        return count;
    }

    /**
     * Entry index of the key, or -1 when absent. A null key matches a stored null key.
     */
    public synchronized int indexOf(Object key) {
        final Object[] array = this.array;
        for (int i = 0, n = count; i < n; i++) {
            final Object k = array[i << 1];
            if (key == k || (key != null && key.equals(k))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the first entry whose value equals the given one, or -1.
     */
    public synchronized int indexOfValue(Object value) {
        final Object[] array = this.array;
        for (int i = 0, n = count; i < n; i++) {
            final Object v = array[(i << 1) + 1];
            if (value == v || (value != null && value.equals(v))) {
                return i;
            }
        }
        return -1;
    }

    public synchronized boolean containsKey(Object key) {
        return indexOf(key) >= 0;
    }

    @SuppressWarnings("unchecked")
    public synchronized V get(Object key) {
        final int index = indexOf(key);
        return index >= 0 ? (V) array[(index << 1) + 1] : null;
    }

    /**
     * Replaces the value of an existing key in place, otherwise appends a new entry. Returns the
     * previous value, or null when the key was new.
     */
    @SuppressWarnings("unchecked")
    public synchronized V put(K key, V value) {
        final int index = indexOf(key);
        if (index >= 0) {
            final int slot = (index << 1) + 1;
            final V old = (V) array[slot];
            array[slot] = value;
            return old;
        }
        final int slot = count << 1;
        if (slot + 2 > array.length) {
            // Doubles the capacity, so appends stay cheap on average.
            array = Arrays.copyOf(array, Math.max(8, array.length << 1));
        }
        array[slot] = key;
        array[slot + 1] = value;
        count++;
        return null;
    }

    /**
     * Removes the entry at index; every later entry moves down by one. Returns its value.
     */
    @SuppressWarnings("unchecked")
    public synchronized V removeAt(int index) {
        if (index < 0 || index >= count) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        final Object[] array = this.array;
        final int slot = index << 1;
        final V old = (V) array[slot + 1];
        final int last = count - 1;
        System.arraycopy(array, slot + 2, array, slot, (last - index) << 1);
        // The freed pair at the end is cleared so removed objects can be collected.
        array[last << 1] = null;
        array[(last << 1) + 1] = null;
        count = last;
        return old;
    }

    /**
     * Removes the key's entry and returns its value, or null when the key was absent.
     */
    public synchronized V remove(Object key) {
        final int index = indexOf(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public synchronized void clear() {
        Arrays.fill(array, 0, count << 1, null);
        count = 0;
    }

    /**
     * Live view of the keys; removing through it removes the entries here.
     */
    @SuppressWarnings("unchecked")
    public synchronized Set<K> keySet() {
        ContainerCollections collections = this.collections;
        if (collections == null) {
            this.collections = collections = new ContainerCollections(this);
        }
        if (collections.keySet == null) {
            collections.keySet = collections.new KeySet();
        }
        return (Set<K>) (Set<?>) collections.keySet;
    }
}
