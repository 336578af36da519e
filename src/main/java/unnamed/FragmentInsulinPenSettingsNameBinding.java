/*
 * Binds the rename screen. Each setter stores its value and calls invalidateAll. bind() then
 * applies the title and button listeners every time, but writes the name into the EditText only
 * once per setName call. A rebind caused by a new title or fragment therefore leaves the user's
 * typing in the field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.insulinpens.penlist.settings.IPSettingsNameFragment;

/**
 * Data binding of the fragment_insulin_pen_settings_name layout: the screen's title, the name's field (filled with
 * the name once it is set) and the buttons, whose clicks go to the fragment.
 */
public final class FragmentInsulinPenSettingsNameBinding extends PenScreenBinding {
    public final TextView titleText;
    public final EditText editText;
    public final Button buttonCancel;
    public final Button buttonSave;
    private IPSettingsNameFragment fragment;
    private String name;
    private String title;
    private boolean nameChanged;

    public FragmentInsulinPenSettingsNameBinding(View root) {
        // Maps with a null DataBindingComponent; slots 1 to 4 are the views.
        this(root, mapBindings(null, root, 5, null, null));
    }

    private FragmentInsulinPenSettingsNameBinding(View root, Object[] bindings) {
        super(0, root);
        titleText = (TextView) bindings[1];
        editText = (EditText) bindings[2];
        buttonCancel = (Button) bindings[3];
        buttonSave = (Button) bindings[4];
    }

    public static FragmentInsulinPenSettingsNameBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller places the root view.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_insulin_pen_settings_name, null, false);
    }

    public IPSettingsNameFragment getFragment() {
        return fragment;
    }

    public void setFragment(IPSettingsNameFragment fragment) {
        this.fragment = fragment;
        invalidateAll();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // Flags the name for one copy into the field. Setting the same name again still raises the
        // flag and resets the field to it.
        nameChanged = true;
        invalidateAll();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        invalidateAll();
    }

    @Override
    protected void bind() {
        titleText.setText(title);
        // The flag is cleared before setText, so later binds skip the field until the next
        // setName.
        if (nameChanged) {
            nameChanged = false;
            editText.setText(name);
        }
        IPSettingsNameFragment target = fragment;
        // The method references bind to the fragment held at bind time, and with no fragment both
        // buttons lose their listeners.
        buttonCancel.setOnClickListener(target == null ? null : target::onClickCancel);
        buttonSave.setOnClickListener(target == null ? null : target::onClickSave);
    }
}
