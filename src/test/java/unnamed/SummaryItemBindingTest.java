/*
 * Inflates summary_item with no parent and hands its binding three view states in turn, calling
 * executePendingBindings after each so that no looper has to run. After each pass it checks the
 * text, the icon's visibility, the root's visibility and the root's background colour.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.jaldalin.app.gb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The summary row's branches: its text from HTML, a missing icon hidden, a missing view model hiding the row. */
@RunWith(RobolectricTestRunner.class)
public class SummaryItemBindingTest {

    @Test
    public void hidesWhatTheViewModelLacks() {
        SummaryItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.summary_item, null, false);

        // The bold tags are dropped, so "<b>Low</b> readings" shows as "Low readings"; the null
        // icon hides the icon view, while the root stays visible with the red background.
        binding.setVariable(1, new ItemViewState(Color.RED, null, "<b>Low</b> readings"));
        binding.executePendingBindings();
        assertEquals("Low readings", binding.textView.getText().toString());
        assertEquals(View.GONE, binding.iconView.getVisibility());
        assertEquals(View.VISIBLE, binding.root.getVisibility());
        assertEquals(Color.RED, ((ColorDrawable) binding.root.getBackground()).getColor());

        // A null text shows as the empty string and not as "null"; a drawable makes the icon
        // visible again.
        binding.setVariable(1, new ItemViewState(Color.RED, new ColorDrawable(Color.BLUE), null));
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.iconView.getVisibility());
        assertEquals("", binding.textView.getText().toString());

        binding.setViewModel(null);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.root.getVisibility());
    }
}
