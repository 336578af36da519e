/*
 * Binds the agreement layout's four views once, at construction, and never updates them after
 * that.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaldalin.app.gb.R;

/**
 * Data binding of the ip_agreement_accept layout: the agreement's web page, the footer and the accept and
 * decline buttons. The layout binds no variables.
 */
public final class IpAgreementAcceptBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.webView, 1);
        VIEW_IDS.put(R.id.agreement_selectors, 2);
        VIEW_IDS.put(R.id.acceptButton, 3);
        VIEW_IDS.put(R.id.declineButton, 4);
    }

    public final WebView webView;
    public final LinearLayout footerLayout;
    public final Button acceptButton;
    public final Button declineButton;

    public IpAgreementAcceptBinding(DataBindingComponent component, View root) {
        // mapBindings walks the layout into a 5-slot array and puts each view whose id is in
        // VIEW_IDS at its mapped slot, from webView at 1 to declineButton at 4.
        this(component, root, mapBindings(component, root, 5, null, VIEW_IDS));
    }

    private IpAgreementAcceptBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Zero local fields means no observable is tracked, so onFieldChange has nothing to react
        // to.
        super(0, root, component);
        webView = (WebView) bindings[1];
        footerLayout = (LinearLayout) bindings[2];
        acceptButton = (Button) bindings[3];
        declineButton = (Button) bindings[4];
        root.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding(root) return this
        // instance later.
        root.setTag(R.id.dataBinding, this);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
