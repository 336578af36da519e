/*
 * Holds one glucose alert threshold and decides whether a measurement crosses it. When relative is
 * true, values are compared as given. Otherwise the threshold, the measurement and the tolerance
 * are each converted between mg/dL and approximate mmol/L and rounded first, so values that round
 * alike count as equal. A direction of 1 looks above the threshold; any other value looks below
 * it.
 */
package unnamed;

public final class GlucoseThreshold {
    public boolean enabled;
    public float threshold;
    /**
     * 1 means "above the threshold"; every other value is treated as "below".
     */
    public int direction;
    public double tolerance;
    /**
     * When false, every comparison is made on converted, rounded values instead of raw ones.
     */
    public boolean relative;

    public GlucoseThreshold(boolean enabled, float threshold, int direction, double tolerance, boolean relative){
        this.enabled = enabled;
        this.threshold = threshold;
        this.direction = direction;
        this.tolerance = tolerance;
        this.relative = relative;

    }

    /**
     * Converts the value with {@link GlucoseUnit} and rounds it to the given number of decimals
     */
    public static double toRoundedMmol(double value, int decimals) {
        // Converts between GlucoseUnit's mg/dL and approximate mmol/L units, then rounds to the
        // given number of decimals.
        return Rounding.round(GlucoseUnit.MMOL_PER_LITER_APPROXIMATE.convert(value, GlucoseUnit.MG_PER_DECILITER), decimals);
    }

    /**
     * Returns true if the measurement is past the threshold according to the direction
     */
    public final boolean isPastThreshold(double measurement) {
            // Ignores enabled. Equal values are never past the threshold in either direction.
            if (relative) {
                return direction == 1
                        ? measurement > threshold
                        : measurement < threshold;
            } else {
                // After conversion, two readings that round to the same one-decimal value compare
                // as equal, so a measurement just above the threshold may not count.
                double thresholdMmol = toRoundedMmol(threshold, 1);
                double measurementMmol = toRoundedMmol(measurement, 1);
                return direction == 1
                        ? measurementMmol > thresholdMmol
                        : measurementMmol < thresholdMmol;
            }
    }

    /**
     * Returns true if the measurement lies beyond the threshold by more than the tolerance, on the side opposite
     * to the direction
     */
    public final boolean isOutOfRange(double measurement) {
            // Relative values are compared without rounding
            if (relative) {
                // For direction 1, the check looks for a drop below threshold minus tolerance. For
                // any other direction, it looks for a rise above threshold plus tolerance.
                return direction == 1
                        ? measurement < this.threshold - this.tolerance
                        : measurement > this.threshold + this.tolerance;
            } else {
                double thresholdMmolRounded = toRoundedMmol(this.threshold, 1);
                // Direction 1 keeps the tolerance to two decimals; the other direction rounds it
                // to one.
                double toleranceMmolRounded = direction == 1
                        ? toRoundedMmol(this.tolerance, 2)
                        : toRoundedMmol(this.tolerance, 1);
                double measurementMmolRounded = toRoundedMmol(measurement, 1);

                double minTolerance = thresholdMmolRounded - toleranceMmolRounded;
                double maxTolerance = thresholdMmolRounded + toleranceMmolRounded;

                // Example: threshold 10.0 and tolerance 0.25 give a lower bound of 9.75, so 9.7 is
                // out of range. Below the threshold, tolerance 0.3 gives an upper bound of 10.3,
                // so 10.4 is out.
                double roundedLowerBound = Rounding.round(minTolerance, 2);
                double roundedUpperBound = Rounding.round(maxTolerance, 1);

                return direction == 1
                        ? measurementMmolRounded < roundedLowerBound
                        : measurementMmolRounded > roundedUpperBound;
            }
    }

    /**
     * Returns true if the measurement is past the threshold and the threshold is enabled
     */
    public final boolean isTriggered(double measurement) {
            // An exact 0 never triggers, whatever the direction or enabled flag.
            if (measurement == 0) {
                return false;
            }

            if (relative) {
                return enabled
                        && (direction == 1
                        ? measurement > threshold
                        : measurement < threshold);
            } else {
                boolean isPastThreshold;
                double thresholdMmol = toRoundedMmol(this.threshold, 1);
                double measurementMmol = toRoundedMmol(measurement, 1);

                isPastThreshold = direction == 1
                        ? measurementMmol > thresholdMmol
                        : measurementMmol < thresholdMmol;
                // This is the same comparison as isPastThreshold, gated by enabled.
                return enabled && isPastThreshold;
            }
    }

    @Override
    public final String toString() {
        // The relative flag is not included in the text.
        return "enabled= "+ this.enabled +
                "\nthreshold= "+ this.threshold +
                "\ndirection= "+ ThresholdDirections.describe(this.direction) +
                "\ntolerance= "+ this.tolerance;
    }
}
