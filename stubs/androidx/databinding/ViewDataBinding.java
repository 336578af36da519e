package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Stand-in for the data-binding runtime's base of every binding class (androidx.databinding:databinding-runtime is
 * not served). A binding holds its layout's root and views, takes its variables through setVariable, keeps dirty
 * bits of its own and writes them to the views in executeBindings. This base finds the bound views, schedules the
 * writes on the main thread (held back while the lifecycle owner is not started) and watches the LiveData that a
 * binding registers under its local field ids.
 */
public abstract class ViewDataBinding {

    private final View root;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LiveDataListener[] liveDataListeners;
    private final LifecycleEventObserver startListener = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            executePendingBindings();
        }
    };
    private LifecycleOwner lifecycleOwner;
    private boolean pendingRebind;
    private boolean registeringLiveData;

    protected ViewDataBinding(int localFieldCount, View root, Object bindingComponent) {
        this.root = root;
        this.liveDataListeners = new LiveDataListener[localFieldCount];
    }

    /** Sets the variable of {@code variableId}; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    /** Marks every expression dirty and requests a rebind. */
    public abstract void invalidateAll();

    /** Writes the dirty expressions to the views. */
    protected abstract void executeBindings();

    /** Marks what depends on the observed value of {@code localFieldId} dirty; true when a rebind is needed. */
    protected abstract boolean onFieldChange(int localFieldId, int fieldId, Object object);

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Observed LiveData follow this owner, and pending bindings wait until it is started. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            return;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(startListener);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            owner.getLifecycle().addObserver(startListener);
        }
        for (LiveDataListener listener : liveDataListeners) {
            if (listener != null) {
                listener.observe();
            }
        }
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Executes the pending bindings on the main thread's next turn, once the lifecycle owner is started. */
    protected void requestRebind() {
        if (lifecycleOwner != null && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        handler.post(() -> {
            synchronized (this) {
                pendingRebind = false;
            }
            executePendingBindings();
        });
    }

    /** Tells the observers of this binding's own properties; no part of the app observes them. */
    public void notifyPropertyChanged(int fieldId) {
    }

    /**
     * Watches {@code liveData} under {@code localFieldId} in place of what was watched there: each value it delivers
     * goes to onFieldChange. LiveData is watched only while the binding has a lifecycle owner.
     */
    protected void updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        LiveDataListener old = liveDataListeners[localFieldId];
        if (old != null && old.liveData == liveData) {
            return;
        }
        if (old != null) {
            old.liveData.removeObserver(old);
        }
        liveDataListeners[localFieldId] = liveData == null ? null : new LiveDataListener(localFieldId, liveData);
        if (liveData != null) {
            liveDataListeners[localFieldId].observe();
        }
    }

    protected static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    /**
     * The bound views of the layout under {@code root}, by slot: a view tagged {@code binding_N} (the root:
     * {@code layout/<name>_N}) goes to slot N, a view whose id {@code viewsWithIds} names to that slot. The app's
     * layouts include no other binding layouts, so {@code includes} is always null.
     */
    protected static Object[] mapBindings(DataBindingComponent component, View root, int numBindings, Object includes,
            SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, true, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, boolean isRoot, Object[] bindings, SparseIntArray viewsWithIds) {
        String tag = view.getTag() instanceof String ? (String) view.getTag() : "";
        int slot = -1;
        if (isRoot && tag.startsWith("layout/")) {
            slot = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
        } else if (tag.startsWith("binding_")) {
            slot = Integer.parseInt(tag.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            slot = viewsWithIds.get(view.getId(), -1);
        }
        if (slot >= 0 && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), false, bindings, viewsWithIds);
            }
        }
    }

    private final class LiveDataListener implements Observer<Object> {
        final int localFieldId;
        final LiveData<?> liveData;

        LiveDataListener(int localFieldId, LiveData<?> liveData) {
            this.localFieldId = localFieldId;
            this.liveData = liveData;
        }

        void observe() {
            liveData.removeObserver(this);
            if (lifecycleOwner != null) {
                // A started owner delivers the current value at once: the binding reads it itself in this pass.
                registeringLiveData = true;
                liveData.observe(lifecycleOwner, this);
                registeringLiveData = false;
            }
        }

        @Override
        public void onChanged(Object value) {
            if (!registeringLiveData && onFieldChange(localFieldId, 0, liveData)) {
                requestRebind();
            }
        }
    }
}
