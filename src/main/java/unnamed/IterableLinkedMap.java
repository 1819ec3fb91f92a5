/*
 * Keeps key/value entries in a doubly linked list from head to tail, found by a linear equals
 * search, with cursors that survive removal. Every iterator() call registers its cursor in a weak
 * map; remove() tells each live cursor about the node before unlinking it, so cursors can step
 * past it. Equality and hashing follow the entries in list order.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Linked list of entries whose iterators stay valid while entries are removed.
 */
public class IterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
  public MapNode<K, V>
      head,
      tail;

  /**
   * Weak keys let cursors drop out once nothing else references them, so a finished iteration
   * needs no explicit unregistering.
   */
  public WeakHashMap<NodeRemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();
  public int size = 0;

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof IterableLinkedMap)) {
      return false;
    }
    IterableLinkedMap<?, ?> map = (IterableLinkedMap<?, ?>) o;
    if (size != map.size) {
      return false;
    }
    Iterator<Map.Entry<K, V>> wrapperIterator = iterator();
    Iterator<? extends Map.Entry<?, ?>> otherIterator = map.iterator();
    while (wrapperIterator.hasNext() && otherIterator.hasNext()) {
      Map.Entry<K, V> next = wrapperIterator.next();
      Object otherNext = otherIterator.next();
      // Entries compare pairwise in order, so equal contents in a different order are unequal;
      // MapNode.equals only matches other MapNodes.
      if ((next == null && otherNext != null) || (next != null && !next.equals(otherNext))) {
        return false;
      }
    }
    return !wrapperIterator.hasNext() && !otherIterator.hasNext();
  }

  @Override
  public final int hashCode() {
    int h = 0;
    for (Iterator<Map.Entry<K, V>> i = iterator(); i.hasNext(); ) {
      // Sum of each entry's key-hash XOR value-hash, as Map.Entry specifies, so entry order does
      // not affect the result.
      h += i.next().hashCode();
    }
    return h;
  }

  @Override
  public final Iterator<Map.Entry<K, V>> iterator() {
    // The cursor walks head to tail; an empty list gives a null start, so hasNext is false at
    // once.
    AscendingCursor<K, V> cursor = new AscendingCursor<K, V>(head, tail);

    iterators.put(cursor, false);

    return cursor;
  }

  @Override
  public final String toString() {
    StringBuilder builder = StringBuilderFactory.create("[");
    for (Iterator<Map.Entry<K, V>> iterator = iterator(); iterator.hasNext();) {
      builder.append(iterator.next().toString());
      if (iterator.hasNext()) {
        builder.append(", ");
      }
    }
    builder.append("]");
    return builder.toString();
  }

  public MapNode<K, V> find(K k) {
    MapNode<K, V> entry = head;
    // Linear scan; returns null when no node's key equals k.
    while (entry != null && !entry.key.equals(k)) {
      entry = entry.next;
    }
    return entry;
  }

  public V remove(K k) {
    MapNode<K, V> toRemove = find(k);
    if (toRemove == null) {
      // Absent key: nothing changes and null is returned.
      return null;
    }
    --size;

    // Listeners run before unlinking because cursors step via the removed node's previous and next
    // links, which are cleared below.
    if (!iterators.isEmpty()) {
      for (NodeRemovalListener<K, V> iter : iterators.keySet()) {
        iter.onNodeRemoved(toRemove);
      }
    }

    MapNode<K, V> previous = toRemove.previous;
    if (previous != null) {
      previous.next = toRemove.next;
    } else {
      head = toRemove.next;
    }

    MapNode<K, V> next = toRemove.next;
    if (next != null) {
      next.previous = toRemove.previous;
    } else {
      tail = toRemove.previous;
    }

    toRemove.next = null;
    toRemove.previous = null;

    return toRemove.value;
  }

  public static final class MapNode<K, V> implements Map.Entry<K, V> {
    public final K key;
    public final V value;

    public MapNode<K, V> previous, next;

    public MapNode(K key, V value) {
      this.key = key;
      this.value = value;
    }

    @Override
    public final K getKey() {
      return key;
    }

    @Override
    public final V getValue() {
      return value;
    }

    @Override
    public final V setValue(V value) {
      throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
      return key + "=" + value;
    }

    @Override
    public final boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof MapNode)) {
        return false;
      }
      MapNode<?, ?> e = (MapNode<?, ?>) o;
      // Dereferences both key and value, so entries here must hold non-null ones.
      return (key.equals(e.key) && value.equals(e.value));
    }

    @Override
    public final int hashCode() {
      return key.hashCode() ^ value.hashCode();
    }
  }

  public interface NodeRemovalListener<K, V> {
    void onNodeRemoved(MapNode<K, V> node);
  }

  /**
   * Walks from start to end inclusive; the subclass defines retreat as the step toward end and
   * advance as the step back toward start.
   */
  public abstract static class BaseCursor<K, V> implements Iterator, NodeRemovalListener<K, V> {
    public MapNode<K, V> end;
    public MapNode<K, V> start;

    public BaseCursor(MapNode<K, V> start, MapNode<K, V> end) {
      this.end = end;
      this.start = start;
    }

    @Override
    public final boolean hasNext() {
      return start != null;
    }

    @Override
    public final Object next() {
      Object tmp = start;
      // Iteration stops right after end has been returned.
      start = start == end || end == null ? null : retreat(start);
      return tmp;
    }

    @Override
    public final void onNodeRemoved(MapNode<K, V> node) {
      // Removing the only node left in range ends the iteration.
      if (end == node && node == start) {
        start = null;
        end = null;
      }
      // A removed end moves one step back toward start, e.g. range A..C with C removed becomes
      // A..B.
      if (end == node) {
        end = advance(end);
      }
      // A removed start moves one step forward, or ends the iteration if it was also the end.
      if (start == node) {
        start = start == end || end == null ? null : retreat(start);
      }
    }

    public abstract MapNode<K, V> advance(MapNode<K, V> node);

    public abstract MapNode<K, V> retreat(MapNode<K, V> node);
  }

  public static final class AscendingCursor<K, V> extends BaseCursor<K, V> {
    public AscendingCursor(MapNode<K, V> start, MapNode<K, V> end) {
      super(start, end);
    }

    @Override
    public final MapNode<K, V> advance(MapNode<K, V> node) {
      return node.previous;
    }

    @Override
    public final MapNode<K, V> retreat(MapNode<K, V> node) {
      return node.next;
    }
  }

  /**
   * Inner cursor that starts before head; isFirst marks that state so next() returns the current
   * head, and later calls follow current.next.
   */
  public final class CursorIterator implements Iterator, NodeRemovalListener<K, V> {
    public boolean isFirst = true;
    public MapNode<K, V> current;

    @Override
    public final boolean hasNext() {
      if (isFirst) {
        return head != null;
      }
      return current != null && current.next != null;
    }

    @Override
    public final Object next() {
      if (isFirst) {
        isFirst = false;
        current = head;
      } else {
        current = current != null ? current.next : null;
      }
      return current;
    }

    // step back so that the next call continues after the removed node
    @Override
    public final void onNodeRemoved(MapNode<K, V> node) {
      if (node == current) {
        current = current.previous;
        // Removing the first node steps back past head, so the cursor restarts at whatever head is
        // then.
        if (current == null) {
          isFirst = true;
        }
      }
    }
  }

  /**
   * Mirror of AscendingCursor: iterates by previous links, so it is built with the tail-side node
   * as start.
   */
  public static final class DescendingCursor<K, V> extends BaseCursor<K, V> {

    public DescendingCursor(MapNode<K, V> start, MapNode<K, V> end) {
      super(start, end);
    }

    @Override
    public final MapNode<K, V> advance(MapNode<K, V> node) {
      return node.next;
    }

    @Override
    public final MapNode<K, V> retreat(MapNode<K, V> node) {
      return node.previous;
    }
  }
}
