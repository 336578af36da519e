package unnamed;

import android.os.Handler;
import android.os.Looper;

/** A {@link Handler} bound to the given looper. */
public final class LooperHandler extends Handler {
  /**
   * Messages posted to this handler run on the looper's thread.
   */
  public LooperHandler(final Looper looper) {
    super(looper);
  }
}
