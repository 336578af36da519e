/*
 * Immutable weight-balanced binary search tree from long keys to values. Each node stores its key
 * as an offset from its parent's key, while the root's key is absolute. put returns a new tree
 * that shares every untouched subtree with the old one, and balance rotates when one side holds
 * five or more times the other's nodes. withKey re-bases a moved subtree onto its new parent. A
 * size-0 node serves as the children of each new leaf.
 */
package unnamed;

public final class PersistentLongTree<V> {
    /**
     * EMPTY is the shared starting tree; size 0 ends every lookup and insert at it before its key
     * or value could matter.
     */
    public static final PersistentLongTree<Object> EMPTY = new PersistentLongTree<>();
    public final PersistentLongTree<V> left;
    public final long key;
    /**
     * size counts this node plus all its descendants, and balance compares these counts.
     */
    public final int size;
    public final PersistentLongTree<V> right;
    public final V value;

    public PersistentLongTree() {
        this.size = 0;
        this.key = 0L;
        this.value = null;
        this.left = null;
        this.right = null;
    }

    public PersistentLongTree(long key, V value, PersistentLongTree<V> left, PersistentLongTree<V> right) {
        this.key = key;
        this.value = value;
        this.left = left;
        this.right = right;
        this.size = left.size + 1 + right.size;
    }

    // Keys are stored relative to the parent node's key.
    public final V get(long offset) {
        // An empty subtree ends the search with null, which looks the same as a stored null value.
        if (this.size == 0) {
            return null;
        }
        // Subtracting this node's key moves the offset into the child's frame; for example, with a
        // root key of 10 and a left child key of -4 (absolute 6), get(6) goes left with 6 - 10 =
        // -4 and matches the child.
        long key = this.key;
        if (offset < key) {
            return this.left.get(offset - key);
        }
        if (offset > key) {
            return this.right.get(offset - key);
        }
        return this.value;
    }

    public final PersistentLongTree put(long offset, StoredItem item) {
        if (this.size == 0) {
            // The new leaf takes the offset as its key, which is already relative to the parent
            // reached.
            return new PersistentLongTree(offset, item, this, this);
        }
        long key = this.key;
        if (offset < key) {
            return balance(this.left.put(offset - key, item), this.right);
        }
        if (offset > key) {
            return balance(this.left, this.right.put(offset - key, item));
        }
        // Storing the same item instance again returns this node, so each balance call on the way
        // back up sees unchanged children and rebuilds nothing.
        if (item == this.value) {
            return this;
        }
        return new PersistentLongTree(offset, item, this.left, this.right);
    }

    // Rebuilds this node with new children, rotating when one side outweighs the other.
    public final PersistentLongTree<V> balance(PersistentLongTree<V> newLeft, PersistentLongTree<V> newRight) {
        // Unchanged children mean the node can be reused as it is.
        if (newLeft == this.left && newRight == this.right) {
            return this;
        }
        long key = this.key;
        V value = this.value;
        int leftSize = newLeft.size;
        int rightSize = newRight.size;
        // With at most one node below, no rotation applies; otherwise a side with at least five
        // times the other's count is rotated, e.g. sizes 5 and 1 rotate but 4 and 1 do not.
        if (leftSize + rightSize > 1) {
            if (leftSize >= rightSize * 5) {
                PersistentLongTree outer = newLeft.left;
                PersistentLongTree inner = newLeft.right;
                // Single right rotation when the left child's inner subtree holds fewer than twice
                // the nodes of its outer one; for example, root 10, left -4 (absolute 6), inner 2
                // (absolute 8) become new root 6, old root 4 (absolute 10), inner -2 (absolute 8).
                if (inner.size < outer.size * 2) {
                    long pivotKey = newLeft.key;
                    return new PersistentLongTree(pivotKey + key, newLeft.value, outer, new PersistentLongTree(-pivotKey, value, inner.withKey(inner.key + pivotKey), newRight));
                }
                // Otherwise a double rotation lifts the inner grandchild to the top, and its two
                // subtrees are re-based onto the nodes that now parent them.
                PersistentLongTree innerLeft = inner.left;
                PersistentLongTree innerRight = inner.right;
                long innerKey = inner.key;
                return new PersistentLongTree(newLeft.key + innerKey + key, inner.value, new PersistentLongTree(-innerKey, newLeft.value, outer, innerLeft.withKey(innerLeft.key + innerKey)), new PersistentLongTree(-newLeft.key - inner.key, value, innerRight.withKey(innerRight.key + inner.key + newLeft.key), newRight));
            }
            // Mirror image of the left case for a heavy right side: single rotation when the right
            // child's inner subtree is small, otherwise double.
            if (rightSize >= leftSize * 5) {
                PersistentLongTree inner = newRight.left;
                PersistentLongTree outer = newRight.right;
                if (inner.size < outer.size * 2) {
                    long pivotKey = newRight.key;
                    return new PersistentLongTree(pivotKey + key, newRight.value, new PersistentLongTree(-pivotKey, value, newLeft, inner.withKey(inner.key + pivotKey)), outer);
                }
                PersistentLongTree innerLeft = inner.left;
                PersistentLongTree innerRight = inner.right;
                long innerKey = inner.key;
                return new PersistentLongTree(innerKey + newRight.key + key, inner.value, new PersistentLongTree(-newRight.key - innerKey, value, newLeft, innerLeft.withKey(innerLeft.key + innerKey + newRight.key)), new PersistentLongTree(-inner.key, newRight.value, innerRight.withKey(innerRight.key + inner.key), outer));
            }
        }
        return new PersistentLongTree(key, value, newLeft, newRight);
    }

    public final PersistentLongTree<V> withKey(long newKey) {
        // Empty subtrees and unchanged keys come back as they are, so re-basing allocates only
        // when the key actually differs.
        return (this.size == 0 || newKey == this.key) ? this : new PersistentLongTree<>(newKey, this.value, this.left, this.right);
    }
}
