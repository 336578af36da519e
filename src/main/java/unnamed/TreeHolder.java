/*
 * Immutable wrapper around a PersistentLongTree; EMPTY wraps the shared empty tree.
 */
package unnamed;

public final class TreeHolder<V> {
    public static final TreeHolder<Object> EMPTY = new TreeHolder<>(PersistentLongTree.EMPTY);
    public final PersistentLongTree<V> tree;

    public TreeHolder(PersistentLongTree<V> tree) {
        this.tree = tree;
    }
}
