/*
 * Abstract data-binding class of the time zone change row: it keeps the layout's container and
 * message views and a protected TimeZoneChange that subclasses set through setTimeZoneModel.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base of the time_zone_change layout: its layout, its message and the time zone change variable.
 */
public abstract class TimeZoneChangeBindingBase extends ViewDataBinding {
    public final LinearLayout timeZoneLayout;
    public final TextView timeZoneMessage;
    /**
     * Null until a subclass assigns it; the constructor leaves it unset.
     */
    protected TimeZoneChange mTimeZoneModel;

    protected TimeZoneChangeBindingBase(DataBindingComponent component, View root, LinearLayout timeZoneLayout,
            TextView timeZoneMessage) {
        super(0, root, component);
        this.timeZoneLayout = timeZoneLayout;
        this.timeZoneMessage = timeZoneMessage;
    }

    public abstract void setTimeZoneModel(TimeZoneChange timeZoneModel);
}
