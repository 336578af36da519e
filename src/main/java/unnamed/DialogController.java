/*
 * Contract for a dialog that exposes its content view, reports whether it is showing, and can be
 * shown or dismissed.
 */
package unnamed;

public interface DialogController {
    DialogView getContentView();

    boolean isShowing();

    void show();

    void dismiss();
}
