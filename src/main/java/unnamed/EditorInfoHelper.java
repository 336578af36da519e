/*
 * Sets an editor's initial surrounding text to the whole given sequence, starting at offset zero.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoHelper {
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence charSequence) {
        editorInfo.setInitialSurroundingSubText(charSequence, 0);
    }
}
