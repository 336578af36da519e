/*
 * Data binding for the pen-setup-complete screen. It maps the layout's views to slots and tracks
 * pending work in a dirty-bit mask. On rebind it sets the pen image view's drawable from the view
 * model's penImageDrawable LiveData. Setting a view model, or a change in that LiveData, sets a
 * bit and requests a rebind. executeBindings takes and clears the mask under the lock before it
 * reads the view model.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;

public final class PenSetupCompleteBinding extends PenSetupCompleteBindingBase {
    /**
     * Maps view ids to their slots in the array that mapBindings fills; slots 0 and 1 are not
     * listed here.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * Starts with every bit set, so bindings are pending from the start; the constructor then sets
     * it to 4 through invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(com.jaldalin.app.gb.R.id.novo_insulinPenSetupComplete_imagePenAnimation, 2);
        VIEW_IDS.put(com.jaldalin.app.gb.R.id.novo_insulinPenSetupComplete_textTitle, 3);
        VIEW_IDS.put(com.jaldalin.app.gb.R.id.novo_insulinPenSetupComplete_buttonDone, 4);
        VIEW_IDS.put(com.jaldalin.app.gb.R.id.novo_insulinPenSetupComplete_textMessage, 5);
    }

    public PenSetupCompleteBinding(DataBindingComponent bindingContext, View root) {
        // 6 is the slot count, matching indexes 0 to 5 used below.
        this(bindingContext, root, ViewDataBinding.mapBindings(bindingContext, root, 6, null, VIEW_IDS));
    }

    private PenSetupCompleteBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slots 4, 1 and 2 become the base class's button, pen image and animation view; the text
        // views in slots 3 and 5 are cast but not stored.
        super(bindingComponent, view, (Button) objArr[4], (ImageView) objArr[1], (LottieAnimationView) objArr[2]);
        TextView textMessage = (TextView) objArr[5];
        TextView textTitle = (TextView) objArr[3];
        ((ConstraintLayout) objArr[0]).setTag(null);
        this.penImage.setTag(null);
        // Stores this binding on the root view under the dataBinding id so that it can be looked
        // up from the view.
        view.setTag(com.jaldalin.app.gb.R.id.dataBinding, this);
        // Schedules the first full binding.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 forces a full rebind. Bit 1 marks a change in the image LiveData and bit 2 a
            // new view model.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // 16 is the variable id that setViewModel also reports through notifyPropertyChanged; any
        // other id returns false and changes nothing.
        if (16 != i) {
            return false;
        }
        setViewModel((SetupCompleteViewModel) obj);
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to do.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int i, int i2, Object obj) {
        boolean changed = false;
        // Only field 0, the image LiveData, is observed.
        if (i != 0) {
            return false;
        }
        MutableLiveData liveValue = (MutableLiveData) obj;
        // Only change kind 0 marks bit 1 and reports a change; other kinds return false.
        if (i2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setViewModel(SetupCompleteViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 makes the next executeBindings read the new view model's LiveData again.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(16);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        // Reading and clearing under the lock means changes that arrive during the bind set new
        // bits for the next pass instead of being lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Drawable blackPenImageResource = null;
        SetupCompleteViewModel viewModel = this.viewModel;
        // Mask 7 covers bits 1, 2 and 4, so an image change, a new view model or a full rebind
        // each updates the image; for example, a mask of 2 gives j2 = 2.
        long j2 = j & 7;
        if (j2 != 0) {
            MutableLiveData<Drawable> imageData;
            if (viewModel != null) {
                imageData = viewModel.penImageDrawable;
            } else {
                imageData = null;
            }
            // Re-registers slot 0 on the current LiveData, even when it is null.
            updateLiveDataRegistration(0, imageData);
            if (imageData != null) {
                // A null view model or a null LiveData leaves the drawable null, so the image view
                // is cleared.
                blackPenImageResource = imageData.getValue();
            }
        }
        if (j2 != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.penImage, blackPenImageResource);
        }
    }
}
