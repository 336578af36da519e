package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldalin.app.gb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The linked resources: a material layout inflated by the app's code under the app's theme, and the app's strings. */
@RunWith(RobolectricTestRunner.class)
public class DayOfWeekAdapterTest {

    @Test
    public void inflatesTheMaterialDayCellUnderTheAppTheme() {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(R.style.AppTheme);
        DayOfWeekAdapter adapter = new DayOfWeekAdapter();

        TextView cell = (TextView) adapter.getView(0, null, new FrameLayout(app));

        // textAppearanceBody2, a material theme attribute, gives the cell 14sp text.
        TypedValue body2 = new TypedValue();
        assertTrue(app.getTheme().resolveAttribute(com.google.android.material.R.attr.textAppearanceBody2, body2, true));
        assertEquals(14f * app.getResources().getDisplayMetrics().scaledDensity, cell.getTextSize(), 0.01f);
        assertEquals("Column of days: Sunday", cell.getContentDescription().toString());
        assertEquals("S", cell.getText().toString());
        assertEquals("GB", app.getString(R.string.app_name));
    }
}
