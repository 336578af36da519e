package com.pelbera.digitalhealth.novopen.sdk.nfc.phdc;

/**
 * IEEE 11073-10101 nomenclature partitions, whose codes the SDK meets as object handles; an unknown code reads as
 * Unspecified.
 */
public enum PartitionNomenclature {
    Unspecified(0),
    SupervisoryControlAndDataAcquisitionSCADA(2),
    Events(3),
    DimensionsUnitsOfMeasurement(4),
    ExternalNomenclatureReferences(256);

    public final int code;

    PartitionNomenclature(int code) {
        this.code = code;
    }

    public static PartitionNomenclature fromCode(int code) {
        for (PartitionNomenclature partition : values()) {
            if (partition.code == code) {
                return partition;
            }
        }
        return Unspecified;
    }
}
