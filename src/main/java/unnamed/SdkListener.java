package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.SdkError;
import com.pelbera.digitalhealth.novopen.sdk.SdkModel;

/**
 * Hears of the pen SDK's states and errors.
 */
public interface SdkListener {

    void onError(SdkError sdkError);

    void accept(SdkModel model);
}
