/*
 * Binds a delete-account confirmation layout to a view model and turns its two button clicks into
 * navigation events. The constructor maps the inflated view tree into a seven-slot array and hands
 * two buttons to the base class. It then creates two click callbacks that route back into
 * handleClick with ids 1 and 2. setVariable sets dirty bit 0x1 for the view model and
 * invalidateAll sets bit 0x2. executeBindings clears every bit under the lock and attaches the
 * click listeners only when 0x2 was set. Clicks read the view model when they happen, so a null
 * view model turns them into no-ops.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.ActionOnlyNavDirections;

public final class DeleteAccountBinding extends BaseDeleteAccountBinding implements ClickCallback.Listener {

    /**
     * Maps view ids to their slot in the bindings array; slots 3 to 6 match the casts in the
     * private constructor.
     */
    public static final SparseIntArray VIEW_IDS;

    public final ClickCallback noListener;
    public final ClickCallback yesListener;
    /**
     * Starting at -1 sets every bit, so a rebind counts as pending from the start; the
     * constructor's invalidateAll then overwrites it with 0x2.
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.jaldalin.app.gb.R.id.scrollView2, 3);
        VIEW_IDS.put(com.jaldalin.app.gb.R.id.fragment_delete_account_title, 4);
        VIEW_IDS.put(com.jaldalin.app.gb.R.id.fragment_delete_account_warning1, 5);
        VIEW_IDS.put(com.jaldalin.app.gb.R.id.bottomBar, 6);
    }

    public DeleteAccountBinding(DataBindingComponent component, View view) {
        // 7 is the size of the bindings array, covering slots 0 to 6 read in the private
        // constructor.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, null,
            VIEW_IDS));
    }

    private DeleteAccountBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slots 2 and 1 hold the two buttons passed to the base class; the other slots are only
        // cast to locals and not kept.
        super(component, view, (Button) bindings[2], (Button) bindings[1]);
        final LinearLayout vLinearLayout5 = (LinearLayout) bindings[6];
        final TextView vTitleView = (TextView) bindings[4];
        final LinearLayout vWarningLayout = (LinearLayout) bindings[5];
        final ScrollView vScrollView = (ScrollView) bindings[3];
        this.yesButton.setTag(null);
        this.noButton.setTag(null);
        final ConstraintLayout vConstraintLayout2 = (ConstraintLayout) bindings[0];
        vConstraintLayout2.setTag(null);
        // Stores this binding as the root view's tag under the dataBinding id.
        view.setTag(com.jaldalin.app.gb.R.id.dataBinding, this);
        // Ids 1 and 2 must match the case labels in handleClick, which decide the action.
        this.noListener = new ClickCallback(this, 1);
        this.yesListener = new ClickCallback(this, 2);
        // Sets bit 0x2 and requests a rebind so the listeners are attached on the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int arg1, int arg2, Object obj) {
        // No observable fields are bound here, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 31 is the id of the view model variable
        if (31 == variableId) {
            this.viewModel = (DeleteAccountInfoViewModel) variable;
            synchronized (this) {
                // executeBindings does not act on bit 0x1, because clicks read this.viewModel at
                // click time rather than a value captured during binding.
                dirtyFlags |= 0x1;
            }
            notifyPropertyChanged(31);
            requestRebind();
        } else {
            // Any other id reports false so the caller learns the variable is not used by this
            // layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void handleClick(int arg1, View aV) {
        final int vV = arg1;
        final View v = aV;
        switch (vV) {
            case 1: {
                final NavigatingViewModel vViewModel2 = this.viewModel;

                boolean vViewModelNotNull = vViewModel2 != null;
                if (vViewModelNotNull) {
                    vViewModel2.getClass();
                    AppLogger.debug("onNoTapped for account deletion");
                    // Posts a Back command on the view model's navigation stream, which leaves the
                    // confirmation screen.
                    vViewModel2.navigationEvents.post(new NavigationCommand.Back(0));
                }
                break;
            }
            case 2: {
                final NavigatingViewModel vViewModel = this.viewModel;

                boolean vViewModelNotNull = vViewModel != null;
                if (vViewModelNotNull) {
                    vViewModel.getClass();
                    AppLogger.debug("onYesTapped for account deletion");
                    final EventStream<NavigationCommand> vEvents = vViewModel.navigationEvents;
                    DeleteAccountInfoDirections.Companion.getClass();
                    // Wraps the action id in directions that carry no arguments, then posts them
                    // as a Navigate command.
                    final ActionOnlyNavDirections vDirections = new ActionOnlyNavDirections(
                        com.jaldalin.app.gb.R.id.action_deleteAccountInfoFragment_to_deleteAccountFragment);
                    vEvents.post(new NavigationCommand.Navigate(vDirections));
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long vDirtyFlags = 0;
        // Copying and clearing under the lock means a flag set by another thread after this point
        // starts a fresh pass instead of being lost.
        synchronized (this) {
            vDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 0x2, so both listeners are attached; after
        // only setVariable they are 0x1 and nothing is done.
        if ((vDirtyFlags & 0x2) != 0) {
            yesButton.setOnClickListener(yesListener);
            noButton.setOnClickListener(noListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reports true whenever any bit is set, including 0x1 from setVariable.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped; that bit has no effect in
            // executeBindings anyway.
            this.dirtyFlags = 0x2;
        }
        requestRebind();
    }
}
