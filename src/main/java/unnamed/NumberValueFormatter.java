/*
 * Formats chart values as rounded, locale-grouped integers with an optional suffix.
 */
package unnamed;

import java.text.NumberFormat;
import java.util.Locale;

public final class NumberValueFormatter implements ValueFormatter {
    public static final NumberValueFormatter SHOW_ZERO;

    static {
        new NumberValueFormatter(false);
        SHOW_ZERO = new NumberValueFormatter(true);
    }

    /**
     * utility formatter
     */
    public NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

    /**
     * whether values of zero and below are formatted too
     */
    public boolean showZero = false;

    /**
     * Text appended to each formatted value.
     */
    public String suffix = "";

    public NumberValueFormatter(boolean showZero) {
      this.showZero = showZero;
    }

    public NumberValueFormatter(String suffix) {
        showZero = true;
        this.suffix = suffix;
    }

    /**
     * Values at or below zero give an empty string unless showZero is set, which the suffix
     * constructor always does. For 1234.6 with suffix "%", the result is "1,235%" in a locale that
     * groups digits with commas.
     */
    @Override public String getFormattedValue(float value, Entry entry, ViewPortHandler viewPortHandler) {
        String valueString = value > 0.0 || showZero
                ? numberFormat.format(Math.round(value)) + suffix
                : "";
        return "" + valueString;
    }
}
