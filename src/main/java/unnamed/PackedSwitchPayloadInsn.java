/*
 * Models a dex packed-switch payload whose size comes from its target count.
 */
package unnamed;

public final class PackedSwitchPayloadInsn extends DataNode {
    public final int targetCount;

    public PackedSwitchPayloadInsn(DexFileReader file, int offset) {
        super(file, Opcode.PACKED_SWITCH_PAYLOAD, offset);
        this.targetCount = file.data.peekUnsignedShort(offset + 2);
    }

    @Override
    public int size() {
        // Counted in 16-bit code units: four header units plus two per target, so 3 targets give
        // 10.
        return (this.targetCount * 2) + 4;
    }

}
