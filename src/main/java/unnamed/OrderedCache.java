package unnamed;

import java.util.HashMap;

/**
 * Insertion-ordered map. index gives direct key lookup alongside the linked nodes.
 */
public final class OrderedCache<K, V> extends IterableLinkedMap<K, V> {
    public HashMap<K, IterableLinkedMap.MapNode<K, V>> index = new HashMap<>();

    @Override
    public final IterableLinkedMap.MapNode<K, V> find(K obj) {
        return this.index.get(obj);
    }

    @Override
    public final V remove(K obj) {
        // The index entry is dropped after super.remove, so any find inside it still sees the
        // node.
        V remove = super.remove(obj);
        this.index.remove(obj);
        return remove;
    }

    /**
     * An existing key is never overwritten. Its current value is returned, and a new key is
     * appended at the tail.
     */
    public final V put(K obj, V obj2) {
        IterableLinkedMap.MapNode<K, V> find = find(obj);
        if (find != null) {
            return find.value;
        }
        IterableLinkedMap.MapNode<K, V> mapNode = new IterableLinkedMap.MapNode<>(obj, obj2);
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
        this.index.put(obj, mapNode);
        return null;
    }
}
