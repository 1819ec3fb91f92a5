/*
 * Supplies Set and Collection views over a key/value container: an entry set, a key set and a
 * value collection. Each view reads rows through the abstract getAt(index, column), with column 0
 * for keys and 1 for values, and deletes through removeAt. Counts, lookups, puts and clears go to
 * the backing ArrayContainer, reached by casting this object to ContainerCollections and reading
 * its owner, so a subclass is expected to be of that type. Iterators record the row count when
 * created and adjust their position only for their own removals. The entry iterator hands out
 * itself as every Map.Entry. Adding through any view, and most entry-set removals, throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class ArrayMapBase<K, V> {
  public EntrySet entrySet;
  public KeySet keySet;
  public ValueCollection values;

  /**
   * Walks one column by row index; cursor is the next row to return, and size is the number of
   * rows still reachable.
   */
  public final class ArrayIterator<T> implements Iterator<T> {
    public final ArrayMapBase owner = ArrayMapBase.this;
    public final int column;
    public boolean canRemove = false;
    public int cursor, size;

    public ArrayIterator(int column) {
      this.column = column;
      // The row count is captured once here; afterwards only this iterator's own remove adjusts
      // it.
      size = ((ContainerCollections) owner).owner.count;
    }

    @Override public final boolean hasNext() {
      return cursor < size;
    }

    @SuppressWarnings("unchecked") @Override public final T next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      final T next = (T) owner.getAt(cursor++, column);
      // Only a row just returned by next may be removed, and only once, because remove clears this
      // flag again.
      canRemove = true;
      return next;
    }

    @Override public final void remove() {
      if (!canRemove) {
        throw new IllegalStateException();
      }
      // Steps back because removeAt leaves the following row at the removed index: with cursor 3
      // after returning row 2, removal sets cursor to 2, where the former row 3 now sits, and size
      // drops by one.
      final int index = --cursor;
      --size;
      canRemove = false;
      owner.removeAt(index);
    }
  }

  public final class EntrySet implements Set<Map.Entry<K, V>> {
    public final ArrayMapBase owner = ArrayMapBase.this;

    @Override public final boolean add(Map.Entry<K, V> e) {
      throw new UnsupportedOperationException();
    }

    @Override public final boolean addAll(Collection<? extends Map.Entry<K, V>> c) {
      // Returns true only when the puts raised the count, so entries that only replace the value
      // of an existing key report no change.
      final int r = ((ContainerCollections) owner).owner.count;
      for (Map.Entry<? extends K, ? extends V> e : c) {
        ((ContainerCollections) owner).owner.put(e.getKey(), e.getValue());
      }
      return r != ((ContainerCollections) owner).owner.count;
    }

    @Override public final void clear() {
      ((ContainerCollections) owner).owner.clear();
    }

    @Override public final boolean contains(Object o) {
      if (!(o instanceof Map.Entry)) {
        return false;
      }
      final Map.Entry<?, ?> entry = (Map.Entry<?, ?>)o;
      final int r = ((ContainerCollections) owner).owner.indexOf(entry.getKey());
      if (r < 0) {
        return false;
      }
      // The key lookup finds the row, and the entry matches only if its value also equals the
      // stored one, with two nulls counting as equal.
      final Object l = owner.getAt(r, 1);
      final Object r2 = entry.getValue();
      return l == r2 || (l != null && l.equals(r2));
    }

    @Override public final boolean containsAll(Collection<?> c) {
      for (Object o : c) {
        if (!contains(o)) {
          return false;
        }
      }
      return true;
    }

    @Override public final boolean equals(Object o) {
      return setEquals(this, o);
    }

    /**
     * Sums key hash XOR value hash over all rows, which is the hash the Set and Map.Entry
     * contracts define, so it agrees with other entry sets holding the same pairs.
     */
    @Override public final int hashCode() {
      int r = 0;
      for (int i = ((ContainerCollections) owner).owner.count - 1; i >= 0; --i) {
        final Object l = owner.getAt(i, 0);
        final Object r2 = owner.getAt(i, 1);
        r += (l == null ? 0 : l.hashCode()) ^ (r2 == null ? 0 : r2.hashCode());
      }
      return r;
    }

    @Override public final boolean isEmpty() {
      return ((ContainerCollections) owner).owner.count == 0;
    }

    @Override public final Iterator<Map.Entry<K, V>> iterator() {
      return owner.new EntryIterator();
    }

    @Override public final boolean remove(Object object) {
      throw new UnsupportedOperationException();
    }

    @Override public final boolean removeAll(Collection<?> collection) {
      throw new UnsupportedOperationException();
    }

    @Override public final boolean retainAll(Collection<?> collection) {
      throw new UnsupportedOperationException();
    }

    @Override public final int size() {
      return ((ContainerCollections) owner).owner.count;
    }

    @Override public final Object[] toArray() {
      throw new UnsupportedOperationException();
    }

    @Override public final <T> T[] toArray(T[] array) {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Serves as both the iterator and the current entry: next moves index forward and returns this
   * same object, so entries returned earlier are not snapshots and always show the row currently
   * under the iterator.
   */
  public final class EntryIterator implements Iterator, Map.Entry<K, V> {
    public final ArrayMapBase owner = ArrayMapBase.this;
    public boolean entryValid = false;
    /**
     * last is the highest row index when the iterator is created, and index starts at -1. With 3
     * rows, last is 2, and next steps index from -1 through 0 and 1 to 2.
     */
    public int last = ((ContainerCollections) owner).owner.count - 1;
    public int index = -1;

    @Override public final Object next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      ++index;
      entryValid = true;
      return this;
    }

    @Override public final boolean hasNext() {
      return index < last;
    }

    @Override public final void remove() {
      if (!entryValid) {
        throw new IllegalStateException();
      }
      // After removeAt, the following row sits at this index, so index and last both drop by one
      // and the next call to next lands on that row.
      owner.removeAt(index);
      --index;
      --last;
      entryValid = false;
    }

    /**
     * Compares against the row under the iterator. Calling any entry method before next, or right
     * after remove, throws because no row is current.
     */
    @Override public final boolean equals(Object o) {
      if (!entryValid) {
        throw new IllegalStateException(
            "This container does not support retaining Map.Entry objects");
      }
      if (!(o instanceof Map.Entry)) {
        return false;
      }
      final Map.Entry<?, ?> e = (Map.Entry<?, ?>)o;
      final Object k1 = e.getKey();
      final Object k2 = owner.getAt(index, 0);
      if (k1 != k2 && (k1 == null || !k1.equals(k2))) {
        return false;
      }
      final Object v1 = e.getValue();
      final Object v2 = owner.getAt(index, 1);
      return v1 == v2 || (v1 != null && v1.equals(v2));
    }

    @SuppressWarnings("unchecked") @Override public final K getKey() {
      if (!entryValid) {
        throw new IllegalStateException(
            "This container does not support retaining Map.Entry objects");
      }
      return (K)owner.getAt(index, 0);
    }

    @SuppressWarnings("unchecked") @Override public final V getValue() {
      if (!entryValid) {
        throw new IllegalStateException(
            "This container does not support retaining Map.Entry objects");
      }
      return (V)owner.getAt(index, 1);
    }

    @Override public final int hashCode() {
      if (!entryValid) {
        throw new IllegalStateException(
            "This container does not support retaining Map.Entry objects");
      }
      final Object k = owner.getAt(index, 0);
      final Object v = owner.getAt(index, 1);
      return (k == null ? 0 : k.hashCode()) ^ (v == null ? 0 : v.hashCode());
    }

    @SuppressWarnings("unchecked") @Override public final V setValue(V value) {
      if (!entryValid) {
        throw new IllegalStateException(
            "This container does not support retaining Map.Entry objects");
      }
      // Values sit at the odd slots of the interleaved key/value array.
      final Object[] array = ((ContainerCollections) owner).owner.array;
      // Writes straight into the backing array rather than going through getAt: row 2 maps to slot
      // 5, with its key at slot 4.
      final int slot = (index << 1) + 1;
      final Object old = array[slot];
      array[slot] = value;
      return (V)old;
    }

    @Override public final String toString() {
      return getKey() + "=" + getValue();
    }
  }

  public final class KeySet implements Set<K> {
    public final ArrayMapBase owner = ArrayMapBase.this;

    @Override public final boolean add(K k) {
      throw new UnsupportedOperationException();
    }

    @Override public final boolean addAll(Collection<? extends K> collection) {
      throw new UnsupportedOperationException();
    }

    @Override public final void clear() {
      ((ContainerCollections) owner).owner.clear();
    }

    @Override public final boolean contains(Object object) {
      return ((ContainerCollections) owner).owner.indexOf(object) >= 0;
    }

    @Override public final boolean containsAll(Collection<?> collection) {
      // Checks membership through the container's containsKey rather than this set's own contains.
      final ArrayContainer data = ((ContainerCollections) owner).owner;
      for (Object o : collection) {
        if (!data.containsKey(o)) {
          return false;
        }
      }
      return true;
    }

    @Override public final boolean equals(Object o) {
      return setEquals(this, o);
    }

    @Override public final int hashCode() {
      int r = 0;
      for (int i = ((ContainerCollections) owner).owner.count - 1; i >= 0; --i) {
        final Object k = owner.getAt(i, 0);
        r += (k == null ? 0 : k.hashCode());
      }
      return r;
    }

    @Override public final boolean isEmpty() {
      return ((ContainerCollections) owner).owner.count == 0;
    }

    @SuppressWarnings("unchecked") @Override public final Iterator<K> iterator() {
      return owner.new ArrayIterator(0);
    }

    @Override public final boolean remove(Object object) {
      final int index = ((ContainerCollections) owner).owner.indexOf(object);
      if (index >= 0) {
        owner.removeAt(index);
        return true;
      }
      return false;
    }

    @Override public final boolean removeAll(Collection<?> collection) {
      final ArrayContainer data = ((ContainerCollections) owner).owner;
      // Reports a change by comparing the container size before and after removing each key;
      // absent keys leave the size unchanged.
      final int r = data.size();
      for (Object o : collection) {
        data.remove(o);
      }
      return r != data.size();
    }

    @Override public final boolean retainAll(Collection<?> collection) {
      final ArrayContainer data = ((ContainerCollections) owner).owner;
      final int r = data.size();
      // Goes through the container's own keySet iterator, so deletions happen through iterator
      // remove and the walk stays in step with the shifted rows.
      for (final Iterator<?> i = data.keySet().iterator(); i.hasNext();) {
        if (!collection.contains(i.next())) {
          i.remove();
        }
      }
      return r != data.size();
    }

    @Override public final int size() {
      return ((ContainerCollections) owner).owner.count;
    }

    @Override public final Object[] toArray() {
      final int size = ((ContainerCollections) owner).owner.count;
      final Object[] array = new Object[size];
      for (int i = 0; i < size; ++i) {
        array[i] = owner.getAt(i, 0);
      }
      return array;
    }

    @SuppressWarnings("unchecked") @Override public final <T> T[] toArray(T[] array) {
      return (T[])owner.copyToArray(0, array);
    }
  }

  public final class ValueCollection implements Collection<V> {
    public final ArrayMapBase owner = ArrayMapBase.this;

    @Override public final boolean add(V v) {
      throw new UnsupportedOperationException();
    }

    @Override public final boolean addAll(Collection<? extends V> collection) {
      throw new UnsupportedOperationException();
    }

    @Override public final void clear() {
      ((ContainerCollections) owner).owner.clear();
    }

    @Override public final boolean contains(Object object) {
      return ((ContainerCollections) owner).owner.indexOfValue(object) >= 0;
    }

    @Override public final boolean containsAll(Collection<?> collection) {
      for (Object o : collection) {
        if (!contains(o)) {
          return false;
        }
      }
      return true;
    }

    @Override public final boolean isEmpty() {
      return ((ContainerCollections) owner).owner.count == 0;
    }

    @SuppressWarnings("unchecked") @Override public final Iterator<V> iterator() {
      return owner.new ArrayIterator(1);
    }

    /**
     * Removes only the first row whose value matches, as found by indexOfValue, whereas removeAll
     * below removes every matching row.
     */
    @Override public final boolean remove(Object object) {
      final int index = ((ContainerCollections) owner).owner.indexOfValue(object);
      if (index >= 0) {
        owner.removeAt(index);
        return true;
      }
      return false;
    }

    @Override public final boolean removeAll(Collection<?> collection) {
      boolean changed = false;
      // n holds the live row count. After a removal, i-- and the ++i below leave i on the same
      // index, which now holds the next row: for values a, b, c with b removed at i=1, i stays at
      // 1 and then reads c.
      int i = 0, n = ((ContainerCollections) owner).owner.count;
      while (i < n) {
        if (collection.contains(owner.getAt(i, 1))) {
          owner.removeAt(i--);
          --n;
          changed = true;
        }
        ++i;
      }
      return changed;
    }

    @Override public final boolean retainAll(Collection<?> collection) {
      boolean changed = false;
      int i = 0, n = ((ContainerCollections) owner).owner.count;
      while (i < n) {
        // Uses the same index stepping as removeAll, but deletes the rows whose value is not in
        // the collection.
        if (!collection.contains(owner.getAt(i, 1))) {
          owner.removeAt(i--);
          --n;
          changed = true;
        }
        ++i;
      }
      return changed;
    }

    @Override public final int size() {
      return ((ContainerCollections) owner).owner.count;
    }

    @Override public final Object[] toArray() {
      final int size = ((ContainerCollections) owner).owner.count;
      final Object[] array = new Object[size];
      for (int i = 0; i < size; ++i) {
        array[i] = owner.getAt(i, 1);
      }
      return array;
    }

    @SuppressWarnings("unchecked") @Override public final <T> T[] toArray(T[] array) {
      return (T[])owner.copyToArray(1, array);
    }
  }

  /**
   * Reads one cell, column 0 for the key or column 1 for the value of row index; every view reads
   * through this method.
   */
  public abstract Object getAt(int index, int column);

  /**
   * The iterators and the value removal loops step back one index after each call, which fits a
   * removeAt that moves later rows down to close the gap.
   */
  public abstract void removeAt(int i);

  public final Object[] copyToArray(int column, Object[] array) {
    final int size = ((ContainerCollections) this).owner.count;
    if (array.length < size) {
      // An array that is too small is replaced by a new one of the same component type, sized to
      // the row count; an array that is large enough is filled in place.
      array = (Object[])Array.newInstance(array.getClass().getComponentType(), size);
    }
    for (int i = 0; i < size; ++i) {
      array[i] = getAt(i, column);
    }
    if (array.length > size) {
      // As in Collection.toArray, the slot right after the last element is set to null: with 3
      // rows and length 5, array[3] becomes null and array[4] is left untouched.
      array[size] = null;
    }
    return array;
  }

  public static <T> boolean setEquals(Set<T> set, Object object) {
    if (set == object) {
      return true;
    }
    if (object instanceof Set) {
      final Set<?> o = (Set<?>)object;
      try {
        // The sets are equal when their sizes match and every element of the other set is
        // contained here. A NullPointerException or ClassCastException from containsAll yields
        // false instead of propagating.
        return set.size() == o.size() && set.containsAll(o);
      }
      catch (NullPointerException ignored) {
        return false;
      }
      catch (ClassCastException ignored) {
        return false;
      }
    }
    return false;
  }
}
