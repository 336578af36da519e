/*
 * Passes the reader, context and index to DataNode, and adds only the ItemHost type.
 */
package unnamed;

public final class ListItemImpl extends DataNode implements ItemHost {

    public ListItemImpl(DexFileReader dexFileReader, Opcode nodeContext, int i) {
        super(dexFileReader, nodeContext, i);
    }
}
