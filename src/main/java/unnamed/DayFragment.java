package unnamed;

import androidx.fragment.app.Fragment;

/** A day's screen of a report, with the count of its views made. */
public class DayFragment extends Fragment {
    public static int viewCount;
}
