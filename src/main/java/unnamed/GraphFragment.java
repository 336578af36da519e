package unnamed;

import androidx.fragment.app.Fragment;

import org.joda.time.Period;

/** A glucose graph's screen; a graph covers a day. */
public class GraphFragment extends Fragment {
    public static final Period GRAPH_PERIOD = Period.days(1);
}
