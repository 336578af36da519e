package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jaldalin.app.gb.R;

/** A pen screen's binding: all its expressions are written again whenever one of them changes. */
public abstract class PenScreenBinding extends ViewDataBinding {
    private boolean dirty = true;

    protected PenScreenBinding(int liveDataCount, View root) {
        super(liveDataCount, root, null);
        root.setTag(R.id.dataBinding, this);
    }

    /** Writes the bound values to the views. */
    protected abstract void bind();

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        bind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        dirty = true;
        return true;
    }
}
