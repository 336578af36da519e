package unnamed;

import androidx.fragment.app.Fragment;

import org.joda.time.Period;

/** A glucose report's screen; a report covers two weeks unless asked otherwise. */
public class ReportFragment extends Fragment {
    public static final Period DEFAULT_PERIOD = Period.days(14);
}
