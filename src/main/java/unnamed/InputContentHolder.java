/*
 * Holds an InputContentInfo behind the ContentHolderApi interface. The inner implementation casts
 * its argument at construction, so an object of the wrong type fails there with
 * ClassCastException. It forwards permission requests to the wrapped info.
 */
package unnamed;

import android.view.inputmethod.InputContentInfo;

public final class InputContentHolder {
    public final ContentHolderApi impl;

    public InputContentHolder(InputContentImpl impl) {
        this.impl = impl;
    }

    public static final class InputContentImpl implements ContentHolderApi {
        public final InputContentInfo info;

        public InputContentImpl(Object obj) {
            this.info = (InputContentInfo) obj;
        }

        public final Object getInfo() {
            return this.info;
        }

        public final void requestPermission() {
            this.info.requestPermission();
        }
    }

    public interface ContentHolderApi {
    }
}
