/*
 * Maps each configuration object to a lookup key built from its type and handle; alongside
 * ObjectValueFunction, which keeps the object itself as the value, it can build a map of objects
 * by key.
 */
package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.nfc.file.ConfirmedEventReportObjectKey;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.MdcObject;

import java.util.function.Function;

/**
 * The key of a configuration object: its class and handle.
 */
public final class ObjectKeyFunction implements Function<MdcObject, ConfirmedEventReportObjectKey> {
    public final int kind;

    public ObjectKeyFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public ConfirmedEventReportObjectKey apply(MdcObject mdcObject) {
        return ConfirmedEventReportObjectKey.of(mdcObject.type, mdcObject.handle);
    }
}
