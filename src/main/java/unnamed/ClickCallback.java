package unnamed;

import android.view.View;

/**
 * A binding's click listener for one of its click expressions: hands the click on to the binding with the
 * expression's id.
 */
public final class ClickCallback implements View.OnClickListener {

    /** The binding that runs the click expression of each id. */
    public interface Listener {
        void handleClick(int id, View view);
    }

    private final Listener listener;
    private final int id;

    public ClickCallback(Listener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        listener.handleClick(id, view);
    }
}
