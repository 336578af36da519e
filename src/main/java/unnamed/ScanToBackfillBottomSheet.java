package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * The sheet at the bottom of a screen that asks for a scan to fill in missing readings, over a dimmed background
 * where showsBackground; its close button resets the backfill and hides it (ClickHandler).
 */
public class ScanToBackfillBottomSheet {
    public final Activity activity;
    public final boolean showsBackground;
    public final View backgroundView;
    public final View sheetView;
    /** The sheet's text: the readings that a scan would fill in. */
    public final TextView messageView;

    public ScanToBackfillBottomSheet(Activity activity, boolean showsBackground, View backgroundView, View sheetView,
                                     TextView messageView, View closeButton) {
        this.activity = activity;
        this.showsBackground = showsBackground;
        this.backgroundView = backgroundView;
        this.sheetView = sheetView;
        this.messageView = messageView;
        closeButton.setOnClickListener(new ClickHandler(9, this));
    }

    /** Empties the sheet's text. */
    public void clearBackFillViewData() {
        messageView.setText(null);
    }
}
