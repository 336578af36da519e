package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textview.MaterialTextView;

import com.jaldalin.app.gb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/**
 * The linked resources: the app's code inflates a material layout in an activity of the app's theme, where the
 * material inflater makes its cell a material widget, and the app's strings resolve.
 */
@RunWith(RobolectricTestRunner.class)
public class DayOfWeekAdapterTest {

    @Test
    public void inflatesTheMaterialDayCellUnderTheAppTheme() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        DayOfWeekAdapter adapter = new DayOfWeekAdapter();

        TextView cell = (TextView) adapter.getView(0, null, new FrameLayout(activity));

        assertTrue(cell instanceof MaterialTextView);
        // textAppearanceBody2, a material theme attribute, gives the cell 14sp text.
        TypedValue body2 = new TypedValue();
        assertTrue(activity.getTheme().resolveAttribute(com.google.android.material.R.attr.textAppearanceBody2, body2, true));
        assertEquals(14f * activity.getResources().getDisplayMetrics().scaledDensity, cell.getTextSize(), 0.01f);
        assertEquals("Column of days: Sunday", cell.getContentDescription().toString());
        assertEquals("S", cell.getText().toString());
        assertEquals("GB", activity.getString(R.string.app_name));
    }
}
