/* Stand-in for Play Core's logger: messages formatted with their arguments and written to the platform log under
   the "PlayCore" tag, prefixed with the logger's own tag. */
package unnamed;

import android.util.Log;

import java.util.Locale;

public final class TaggedLogger {
    public final String tag;

    public TaggedLogger(String tag) {
        this.tag = tag;
    }

    private String format(String message, Object... args) {
        return tag + " : " + (args.length == 0 ? message : String.format(Locale.US, message, args));
    }

    public void debug(String message, Object... args) {
        Log.d("PlayCore", format(message, args));
    }

    public void info(String message, Object... args) {
        Log.i("PlayCore", format(message, args));
    }

    public void warn(String message, Object... args) {
        Log.w("PlayCore", format(message, args));
    }

    public void error(String message, Object... args) {
        Log.e("PlayCore", format(message, args));
    }

    public void error(Throwable error, String message, Object... args) {
        Log.e("PlayCore", format(message, args), error);
    }
}
