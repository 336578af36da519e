package unnamed;

import androidx.lifecycle.ViewModel;

/** The view model that a chart's binding (ChartBinding: its texts, icon and animation) shows. */
public class ChartViewModel extends ViewModel {
}
