/*
 * Names the configuration objects that a confirmed event report is looked up by, each as a pair of
 * object type and partition handle, and maps any such pair back to its constant.
 */
package com.pelbera.digitalhealth.novopen.sdk.nfc.file;

import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.MdcPartObj;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.PartitionNomenclature;

public enum ConfirmedEventReportObjectKey {
    VMO_PMSTORE(MdcPartObj.MDC_MOC_VMO_PMSTORE, PartitionNomenclature.ExternalNomenclatureReferences),
    VMO_METRIC_NU_SUPERVISORY(MdcPartObj.MDC_MOC_VMO_METRIC_NU, PartitionNomenclature.SupervisoryControlAndDataAcquisitionSCADA),
    VMO_METRIC_ENUM(MdcPartObj.MDC_MOC_VMO_METRIC_ENUM, PartitionNomenclature.Events),
    VMO_METRIC_NU_DIMENSIONS(MdcPartObj.MDC_MOC_VMO_METRIC_NU, PartitionNomenclature.DimensionsUnitsOfMeasurement),
    UNKNOWN(null, null);

    private final MdcPartObj mdcPartObj;
    private final PartitionNomenclature handle;

    ConfirmedEventReportObjectKey(final MdcPartObj mdcPartObj, final PartitionNomenclature handle) {
        this.mdcPartObj = mdcPartObj;
        this.handle = handle;
    }

    /**
     * Both fields must match by identity, since VMO_METRIC_NU_SUPERVISORY and
     * VMO_METRIC_NU_DIMENSIONS share an object type and differ only in handle. Unmatched pairs
     * return UNKNOWN, and so does (null, null), through UNKNOWN's own fields.
     */
    public static ConfirmedEventReportObjectKey of(final MdcPartObj mdcPartObj, final PartitionNomenclature handle) {
        for (final ConfirmedEventReportObjectKey confirmedEventReportObjectKey : values()) {
            if (confirmedEventReportObjectKey.handle == handle && confirmedEventReportObjectKey.mdcPartObj == mdcPartObj) {
                return confirmedEventReportObjectKey;
            }
        }
        return UNKNOWN;
    }
}
