package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The content view of a dialog that a {@link DialogController} shows.
 */
public class DialogView extends FrameLayout {
    public DialogView(Context context) {
        super(context);
    }
}
