/*
 * Formats chart values as numbers with grouping separators and a fixed count of decimal places.
 */
package unnamed;

import java.text.DecimalFormat;

public final class FloatValueFormatter implements ValueFormatter {
    public DecimalFormat decimalFormat;

    public FloatValueFormatter(int digits) {
        setDecimalPlaces(digits);
    }

    /**
     * Sets the number of decimal places used for formatted values.
     *
     * @param digits number of decimal places
     */
    public final void setDecimalPlaces(int digits) {
        StringBuffer format = new StringBuffer();
        for (int i = 0; i < digits; i++) {
            // The decimal point goes in only before the first zero. Example: 2 digits give ".00",
            // so the pattern becomes "###,###,###,##0.00" and 1234.5 prints as "1,234.50"; 0 or
            // fewer digits give an integer pattern.
            if (i == 0) format.append(".");
            format.append("0");
        }
        decimalFormat = new DecimalFormat(StringBuilderFactory.create("###,###,###,##0").append(format.toString()).toString());
    }

    @Override
    public final String getFormattedValue(float value, Entry entry, ViewPortHandler viewPortHandler) {
        // Only the value is used; entry and viewPortHandler do not change the output.
        return decimalFormat.format(value);
    }
}
