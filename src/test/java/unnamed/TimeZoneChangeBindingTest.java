/*
 * Inflates time_zone_change through DataBindingUtil and checks that the binding is tagged on its
 * root and that its layout field is that root. It then sets the model and idles the main looper,
 * because setVariable only posts a rebind and does not write the views itself. The message joins
 * both zone offsets with the text the model carries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.jaldalin.app.gb.R;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The time zone change row: DataBindingUtil inflates its layout into TimeZoneChangeBinding, and the model set as
 * variable 30 shows as the message on the main thread's next turn.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneChangeBindingTest {

    @Test
    public void inflatesAndShowsTheModelSetAsVariable() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // The FrameLayout parent is given but not attached to, so the binding is built from the
        // inflated root and not from the parent.
        TimeZoneChangeBinding binding = DataBindingUtil.inflate(inflater, R.layout.time_zone_change,
                new FrameLayout(RuntimeEnvironment.getApplication()), false);
        // Runs any rebind that was posted while the binding was being constructed.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(binding, binding.getRoot().getTag(R.id.dataBinding));
        assertSame(binding.timeZoneLayout, binding.getRoot());

        // Only the zone offsets reach the message ("+01:00" and "-05:00"); the "6 hours back."
        // text is appended as it is given.
        DateTime start = new DateTime(2024, 1, 15, 8, 0, DateTimeZone.forOffsetHours(1));
        DateTime end = new DateTime(2024, 1, 15, 4, 0, DateTimeZone.forOffsetHours(-5));
        binding.setVariable(30, new TimeZoneChange(start, end, "6 hours back."));
        // 31 is not a variable of this layout, so setVariable reports false.
        assertFalse(binding.setVariable(31, null));
        // Runs the rebind that setVariable posted; after it runs, nothing is pending and the text
        // is written.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(binding.hasPendingBindings());
        assertEquals("Time zone changed from +01:00 to -05:00. 6 hours back.", binding.timeZoneMessage.getText().toString());
    }
}
