/*
 * A DataNode subtype that passes its reader, opcode and offset straight to the parent constructor.
 */
package unnamed;

public final class NamedDataNode extends DataNode {
    public NamedDataNode(DexFileReader columns, Opcode reader, int Offset) {
        super(columns, reader, Offset);
    }
}
