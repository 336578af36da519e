/*
 * Wraps an InputConnection so that rich content committed by a keyboard, such as an image, is
 * first offered to the view's receive-content pipeline. commitContent turns the platform
 * InputContentInfo into a ClipData-based ContentInfoCompat and passes it to
 * ViewCompat.performReceiveContent with the handler's view. The wrapped connection receives the
 * commit only when that pipeline leaves content unconsumed or the permission request fails.
 */
package unnamed;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitInputConnection extends InputConnectionWrapper {
    public final ContentCommitCallback callback;

    public ContentCommitInputConnection(InputConnection c, ContentCommitHandler contentCommitCallback) {
        // Passing false makes the target fixed, so setTarget may not later swap the wrapped
        // connection.
        super(c, false);
        this.callback = contentCommitCallback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        ContentCommitCallback callback = this.callback;
        InputContentHolder inputContentHolder = inputContentInfo == null ? null : new InputContentHolder(new InputContentHolder.InputContentImpl(inputContentInfo));
        ContentCommitHandler handler = (ContentCommitHandler) callback;
        boolean handled = false;
        // The do-while(false) body runs once; break lets a failed permission request jump straight
        // to the fallback on the wrapped connection.
        do {
            Bundle extras;
            // Bit 1 is InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION: the read
            // permission for the URI is requested before the content is offered, and the info is
            // attached to a copy of the extras so the caller's Bundle is not changed.
            if ((flags & 1) != 0) {
                try {
                    ((InputContentHolder.InputContentImpl) inputContentHolder.impl).requestPermission();
                } catch (Exception e) {
                    break;
                }
                InputContentInfo info = (InputContentInfo) ((InputContentHolder.InputContentImpl) inputContentHolder.impl).getInfo();
                if (opts == null) {
                    extras = new Bundle();
                } else {
                    extras = new Bundle(opts);
                }
                extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
            } else {
                extras = opts;
            }
            ContentInfoCompat.Builder builder;
            ClipData clip = new ClipData(((InputContentHolder.InputContentImpl) inputContentHolder.impl).info.getDescription(), new ClipData.Item(((InputContentHolder.InputContentImpl) inputContentHolder.impl).info.getContentUri()));
            if (Build.VERSION.SDK_INT >= 31) {
                // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD, marking the content as coming
                // from the keyboard.
                builder = new ContentInfoCompat.Builder(clip, 2);
            } else {
                builder = new ContentInfoCompat.Builder(clip, 2);
            }
            builder.setLinkUri(((InputContentHolder.InputContentImpl) inputContentHolder.impl).info.getLinkUri());
            builder.setExtras(extras);
            // performReceiveContent returns whatever the receivers did not consume; null means all
            // of it was taken, so the commit counts as handled and the wrapped connection is
            // skipped.
            if (ViewCompat.performReceiveContent(handler.context, builder.build()) == null) {
                handled = true;
            }
        } while (false);
        if (handled) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
