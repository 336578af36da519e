package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounds to a number of decimals, halves up.
 */
public final class Rounding {
    private Rounding() {
    }

    public static double round(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }
}
