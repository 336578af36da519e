package unnamed;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Stand-in for material's end icon delegate (its own is open only to its package): the behaviour of a text field's
 * end icon, set up on the field and its listeners cleared when another end icon mode takes over.
 */
public abstract class IconDelegate {
    public final TextInputLayout textInputLayout;

    public IconDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    public abstract void clearListeners();
}
