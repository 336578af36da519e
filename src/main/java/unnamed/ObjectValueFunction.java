package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.MdcObject;

import java.util.function.Function;

/**
 * A configuration object as the value of its own map entry.
 */
public final class ObjectValueFunction implements Function<MdcObject, MdcObject> {

    @Override
    public MdcObject apply(MdcObject mdcObject) {
        return mdcObject;
    }
}
