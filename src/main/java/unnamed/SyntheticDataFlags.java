package unnamed;

import android.net.Uri;

public final class SyntheticDataFlags implements me5 {
    public static final j35 syntheticDataFlag;

    static {
        Uri uri = d35.a();
        // Created once when the class loads. a() reads its current value on each call.
        syntheticDataFlag = new p35(uri, false, true).c("measurement.collection.synthetic_data_mitigation", false);
    }

    @Override
    public final boolean a() {
        j35 flagValue = syntheticDataFlag;
        // Unboxing means a null flag value would throw NullPointerException here.
        boolean bool = (Boolean) flagValue.b();
        return bool;
    }
}
