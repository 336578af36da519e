/*
 * Renders a time zone change message into a text view from a TimeZoneChange model. Setting the
 * model marks dirty bit 1 and requests a rebind; invalidateAll marks bit 2. executeBindings reads
 * and clears the dirty flags under the lock. If either bit is set, it formats the short zone names
 * of the start and end times and the model's details into a string resource. It then sets that
 * string as HTML-parsed text.
 */
package unnamed;

import android.content.res.Resources;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class TimeZoneChangeBinding extends TimeZoneChangeBindingBase {
    /**
     * Binding index 2 for the clock icon, which gets no bound value here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.jaldalin.app.gb.R.id.tz_clock_icon, 2);
    }

    /**
     * Starts with all bits set, so hasPendingBindings reports pending work before the first bind.
     */
    public long mDirtyFlags = -1;

    public TimeZoneChangeBinding(DataBindingComponent component, View view) {
        // Collects three bound views from the layout; index 0 is the root layout and 1 the message
        // view.
        this(component, view, mapBindings(component, view, 3, null, sViewsWithIds));
    }

    private TimeZoneChangeBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (LinearLayout) bindings[0], (TextView) bindings[1]);
        this.timeZoneLayout.setTag(null);
        this.timeZoneMessage.setTag(null);
        // Stores this binding on the root view under the binding tag so it can be found from the
        // view.
        view.setTag(com.jaldalin.app.gb.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone: the mask of 3 in executeBindings covers it, so a full rebind recomputes
            // the message.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, Object obj) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence tzChangeMessage = null;
        TimeZoneChange timeZoneModel = mTimeZoneModel;

        if ((dirtyFlags & 3) != 0) {
                String originalTimeZoneOffset = null;
                String originalTimeZone = null;
                String destinationTimeZone = null;
                if (timeZoneModel != null) {
                    // read from model
                    originalTimeZoneOffset = timeZoneModel.startTime.getZone().getShortName(timeZoneModel.startTime.getMillis());
                    originalTimeZone = timeZoneModel.endTime.getZone().getShortName(timeZoneModel.endTime.getMillis());
                    destinationTimeZone = timeZoneModel.getDetails();
                }
                // With no model all three format arguments are null, and the resource is still
                // formatted with them.
                Resources res = timeZoneMessage.getResources();
                String rawMessage = res.getString(com.jaldalin.app.gb.R.string.timeZoneChangeMessage, originalTimeZoneOffset, originalTimeZone, destinationTimeZone);
                tzChangeMessage = Html.fromHtml(rawMessage);
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.timeZoneMessage, tzChangeMessage);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Variable id 30 is the model; any other id is rejected and reported as not set.
            if (30 == variableId) {
                setTimeZoneModel((TimeZoneChange) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setTimeZoneModel(TimeZoneChange TimeZoneModel) {
            mTimeZoneModel = TimeZoneModel;

        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

}
