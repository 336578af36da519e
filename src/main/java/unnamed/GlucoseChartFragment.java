package unnamed;

import androidx.fragment.app.Fragment;

import org.joda.time.Period;

/** A glucose chart report's screen; it covers two weeks. */
public class GlucoseChartFragment extends Fragment {
    public static final Period CHART_PERIOD = Period.days(14);
}
