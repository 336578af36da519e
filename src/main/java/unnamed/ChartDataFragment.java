package unnamed;

import androidx.fragment.app.Fragment;

import org.joda.time.Period;

/** A screen of a chart's data; it covers two weeks. */
public class ChartDataFragment extends Fragment {
    public static final Period CHART_PERIOD = Period.days(14);
}
