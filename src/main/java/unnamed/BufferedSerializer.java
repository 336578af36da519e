/*
 * Passes a DexFileReader, an Opcode and a field section index unchanged to DataNode.
 */
package unnamed;

public final class BufferedSerializer extends DataNode {
    public BufferedSerializer(DexFileReader dfr, Opcode descriptor, int fieldSectionIndex) {
        super(dfr, descriptor, fieldSectionIndex);
    }
}
