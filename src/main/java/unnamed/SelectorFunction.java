/*
 * Function whose behaviour is chosen by mode: mode 0 takes the reading from a
 * DecodedGlucoseResult, mode 1 takes an ImageButton's drawable, and any other mode unwraps a
 * ValueWrapper.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.function.Function;

public final class SelectorFunction implements Function {
    public final int mode;

    public SelectorFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object input) {
        Object result;
        switch (mode) {
            case 0:
                DecodedGlucoseResult decodedGlucoseResult = (DecodedGlucoseResult) input;
                result = decodedGlucoseResult.reading;
                return result;
            // A null button gives a null result instead of throwing.
            case 1:
                ImageView button = (ImageButton) input;
                int zeroIndex = DailySummaryFragment.ZERO_INDEX;
                if (button != null) {
                    result = button.getDrawable();
                } else {
                    result = null;
                }
                return result;
            // An input of the wrong type for the chosen mode throws a ClassCastException.
            default:
                ValueWrapper wrapper = (ValueWrapper) input;
                result = wrapper.value;
                return result;
        }
    }
}
