/*
 * isTriggered needs a reading strictly past the threshold. isOutOfRange turns true only once the
 * reading is more than the margin of 10 back on the other side: 240 - 10 = 230 for the high
 * threshold and 70 + 10 = 80 for the low one.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The alarm threshold rules at their edges, in mg/dL and in mmol/L as shown (one decimal). */
public class GlucoseThresholdTest {

    @Test
    public void aReadingEqualToTheThresholdAsShownRaisesNoAlarmAndADisabledOrEmptyOneNever() {
        GlucoseThreshold high = new GlucoseThreshold(true, 240f, ThresholdDirections.ABOVE, 10, true);
        GlucoseThreshold low = new GlucoseThreshold(true, 70f, ThresholdDirections.BELOW, 10, true);
        assertFalse(high.isTriggered(240));
        assertTrue(high.isTriggered(241));
        assertFalse(low.isTriggered(70));
        assertTrue(low.isTriggered(69));
        // A reading of 0, though under 70, still triggers nothing.
        assertFalse(low.isTriggered(0));
        // 180 mg/dL shows as 10.0 mmol/L, and so does 180.8; 181 shows as 10.1
        GlucoseThreshold mmol = new GlucoseThreshold(true, 180f, ThresholdDirections.ABOVE, 10, false);
        assertFalse(mmol.isTriggered(180.8));
        assertTrue(mmol.isTriggered(181));
        // A disabled threshold stays silent even at 300, far above its 240.
        assertFalse(new GlucoseThreshold(false, 240f, ThresholdDirections.ABOVE, 10, true).isTriggered(300));
    }

    @Test
    public void anEpisodeGoesOnUntilTheReadingIsBackPastTheMargin() {
        GlucoseThreshold high = new GlucoseThreshold(true, 240f, ThresholdDirections.ABOVE, 10, true);
        // At exactly 230 the result is still false; only just below it, at 229.9, does it turn
        // true.
        assertFalse(high.isOutOfRange(230));
        assertTrue(high.isOutOfRange(229.9));
        GlucoseThreshold low = new GlucoseThreshold(true, 70f, ThresholdDirections.BELOW, 10, true);
        // The same edge mirrored: 80 itself gives false, and 80.1 gives true.
        assertFalse(low.isOutOfRange(80));
        assertTrue(low.isOutOfRange(80.1));
    }
}
