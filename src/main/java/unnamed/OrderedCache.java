/*
 * Insertion-ordered map that adds a HashMap index from key to list node, so lookups do not walk
 * the linked list.
 */
package unnamed;

import java.util.HashMap;

public final class OrderedCache<K, V> extends IterableLinkedMap<K, V> {
    public HashMap<K, IterableLinkedMap.MapNode<K, V>> index = new HashMap<>();

    @Override
    public final IterableLinkedMap.MapNode<K, V> find(K key) {
        return this.index.get(key);
    }

    @Override
    public final V remove(K key) {
        // The list node is removed before the index entry, which keeps the index in step with the
        // list.
        V value = super.remove(key);
        this.index.remove(key);
        return value;
    }

    public final V put(K key, V value) {
        IterableLinkedMap.MapNode<K, V> existing = find(key);
        // Existing keys are not overwritten: put(a, 1) then put(a, 2) returns 1 and the value
        // stays 1.
        if (existing != null) {
            return existing.value;
        }
        IterableLinkedMap.MapNode<K, V> mapNode = new IterableLinkedMap.MapNode<>(key, value);
        this.size++;
        IterableLinkedMap.MapNode<K, V> tail = this.tail;
        if (tail == null) {
            this.head = mapNode;
            this.tail = mapNode;
        } else {
            tail.next = mapNode;
            mapNode.previous = tail;
            this.tail = mapNode;
        }
        this.index.put(key, mapNode);
        return null;
    }
}
