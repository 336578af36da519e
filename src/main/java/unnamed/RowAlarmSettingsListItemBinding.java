/*
 * Every change to the row goes through one dirty flag: setMenuItem and invalidateAll set it and
 * ask for a rebind, and executeBindings clears it before writing the views. Several rebind
 * requests queued by one change therefore write the views only once. The flag is always read and
 * written under the binding's own lock.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaldalin.app.gb.R;

/**
 * Data binding of one row of the alarm settings list: the alarm's name and whether it is on, from its menu item
 * (variable id 1).
 */
public final class RowAlarmSettingsListItemBinding extends ViewDataBinding {
    public final TextView title;
    public final CheckBox enabled;
    public AlarmSettingsMenuItem menuItem;
    private boolean dirty = true;

    public RowAlarmSettingsListItemBinding(DataBindingComponent component, View view) {
        // The root's views are gathered once into three slots, of which the constructor below
        // reads slots 1 and 2.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, null));
    }

    private RowAlarmSettingsListItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(0, view, component);
        this.title = (TextView) bindings[1];
        this.enabled = (CheckBox) bindings[2];
        // The tag on the root view is how data binding finds this binding again from its view.
        view.setTag(R.id.dataBinding, this);
        // dirty starts true, so the first rebind fills the views even before a menu item is set.
        requestRebind();
    }

    public void setMenuItem(AlarmSettingsMenuItem menuItem) {
        this.menuItem = menuItem;
        synchronized (this) {
            dirty = true;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false for any other id tells the caller that this layout has no such variable.
        if (variableId != 1) {
            return false;
        }
        setMenuItem((AlarmSettingsMenuItem) value);
        return true;
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // No observable fields are tracked, so only setMenuItem and invalidateAll ever mark the
        // row dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The test and the clear share one lock, so a second queued rebind finds the flag
            // false and returns without writing.
            if (!dirty) {
                return;
            }
            dirty = false;
        }
        // menuItem is read once, so both views come from the same item even if setMenuItem runs
        // meanwhile; a null item gives no title and an unchecked box.
        AlarmSettingsMenuItem item = menuItem;
        title.setText(item == null ? null : item.getTitle());
        enabled.setChecked(item != null && item.getEnabled());
    }
}
