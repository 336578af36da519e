/*
 * Sets a TextView's text. Mode 0 takes an Integer used as a string resource id, and any other mode
 * takes a String; a value of the wrong type throws ClassCastException.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewConsumer implements ValueConsumer {
    public final int mode;
    public final TextView textView;

    public TextViewConsumer(TextView textView, int mode) {
        super();
        this.mode = mode;
        this.textView = textView;
    }

    @Override
    public void accept(Object input) {
        switch (mode) {
            case 0:
                textView.setText((Integer) input);
                break;
            default:
                textView.setText((String) input);
                break;
        }
    }
}
