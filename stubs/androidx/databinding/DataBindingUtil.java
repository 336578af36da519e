package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldalin.app.gb.DataBinderMapperImpl;

/**
 * Stand-in for the data-binding runtime's entry point (androidx.databinding:databinding-runtime is not served):
 * inflates a layout and creates its binding through the app's layout-to-binding mapping.
 */
public final class DataBindingUtil {

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, null);
    }

    /** The binding of the inflated layout's root, or null when no binding class maps to {@code layoutId}. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent component) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Attached, inflate returns the parent: the layout's root is then its last child.
        View root = attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view;
        return (T) DataBinderMapperImpl.getDataBinder(component, root, layoutId);
    }
}
