/*
 * Sends the app's log messages to Logcat and, once a log file is set, also queues each line for
 * that file. Each public method, static or in Tagged, only picks a priority, a tag and an optional
 * throwable, then calls write, which builds the text once and uses it for both outputs. Many
 * method names are aliases that share a priority and behave the same. File entries are added under
 * the FileLogger's lock, and a failure there goes to Logcat instead of being thrown.
 */
package unnamed;

import android.util.Log;

import java.time.LocalDateTime;
import java.util.Locale;

/**
 * The app's log. Messages go to android.util.Log under the tag "App", or under the one that {@link #tag} names; a
 * message followed by arguments is formatted with String.format. The other log names of the app (Logger, AppLogger,
 * AppLog, DebugLog) extend this class and hand on to it. Once the app has set {@link #file}, each message is also
 * appended to the log's files (the application log screen shows them).
 */
public class Logger3 {

    /**
     * Tag for every static method here; Tagged carries its own.
     */
    public static final String TAG = "App";

    /** The app's log files, which App sets at its start. */
    public static volatile FileLogger file;

    /** Logs under one tag. */
    public static final class Tagged {
        public final String tag;

        public Tagged(String tag) {
            this.tag = tag;
        }

        /**
         * log and debug both write at DEBUG priority; Tagged offers no warn or error.
         */
        public void log(String message, Object... args) {
            write(Log.DEBUG, tag, null, message, args);
        }

        public void verbose(String message, Object... args) {
            write(Log.VERBOSE, tag, null, message, args);
        }

        public void debug(String message, Object... args) {
            write(Log.DEBUG, tag, null, message, args);
        }

        public void info(String message, Object... args) {
            write(Log.INFO, tag, null, message, args);
        }
    }

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    public static Tagged forTag(String tag) {
        return new Tagged(tag);
    }

    public static void verbose(String message, Object... args) {
        write(Log.VERBOSE, TAG, null, message, args);
    }

    public static void debug(String message, Object... args) {
        write(Log.DEBUG, TAG, null, message, args);
    }

    /** Logs an object's text, which it makes only when written. */
    public static void debug(Object message) {
        write(Log.DEBUG, TAG, null, String.valueOf(message));
    }

    public static void d(String message, Object... args) {
        write(Log.DEBUG, TAG, null, message, args);
    }

    public static void log(String message, Object... args) {
        write(Log.DEBUG, TAG, null, message, args);
    }

    /**
     * With no message, the stack trace alone becomes the text, as in the other overloads that take
     * only a throwable.
     */
    public static void log(Throwable error) {
        write(Log.ERROR, TAG, error, null);
    }

    public static void log(Throwable error, String message, Object... args) {
        write(Log.ERROR, TAG, error, message, args);
    }

    public static void logMessage(String message, Object... args) {
        write(Log.DEBUG, TAG, null, message, args);
    }

    public static void logFormat(String message, Object... args) {
        write(Log.DEBUG, TAG, null, message, args);
    }

    public static void info(String message, Object... args) {
        write(Log.INFO, TAG, null, message, args);
    }

    public static void infoFormatted(String message, Object... args) {
        write(Log.INFO, TAG, null, message, args);
    }

    public static void logInfo(String message, Object... args) {
        write(Log.INFO, TAG, null, message, args);
    }

    public static void notice(String message, Object... args) {
        write(Log.INFO, TAG, null, message, args);
    }

    public static void warn(String message, Object... args) {
        write(Log.WARN, TAG, null, message, args);
    }

    public static void warning(String message, Object... args) {
        write(Log.WARN, TAG, null, message, args);
    }

    public static void logWarning(String message, Object... args) {
        write(Log.WARN, TAG, null, message, args);
    }

    public static void error(String message, Object... args) {
        write(Log.ERROR, TAG, null, message, args);
    }

    public static void error(Throwable error, String message, Object... args) {
        write(Log.ERROR, TAG, error, message, args);
    }

    public static void error(Throwable error) {
        write(Log.ERROR, TAG, error, null);
    }

    public static void exception(Throwable error) {
        write(Log.ERROR, TAG, error, null);
    }

    public static void exception(Throwable error, String message, Object... args) {
        write(Log.ERROR, TAG, error, message, args);
    }

    public static void logException(Throwable error) {
        write(Log.ERROR, TAG, error, null);
    }

    public static void logException(Throwable error, String message, Object... args) {
        write(Log.ERROR, TAG, error, message, args);
    }

    public static void logError(Throwable error) {
        write(Log.ERROR, TAG, error, null);
    }

    public static void logError(Throwable error, String message, Object... args) {
        write(Log.ERROR, TAG, error, message, args);
    }

    public static void logErrorText(String message, Object... args) {
        write(Log.ERROR, TAG, null, message, args);
    }

    static void write(int priority, String tag, Throwable error, String message, Object... args) {
        // Formats only when arguments are given, so a bare message keeps any % as written;
        // Locale.US fixes number formatting, so 1.5 stays "1.5". A null message gives empty text.
        String text = message == null ? "" : args == null || args.length == 0 ? message : String.format(Locale.US, message, args);
        if (error != null) {
            // The stack trace follows the message on its own line, or stands alone when the text
            // is empty.
            text = text.isEmpty() ? Log.getStackTraceString(error) : text + "\n" + Log.getStackTraceString(error);
        }
        Log.println(priority, tag, text);
        FileLogger logger = file;
        if (logger != null) {
            synchronized (logger) {
                // Priority minus VERBOSE indexes the level letter: WARN (5) minus VERBOSE (2) is
                // 3, giving 'W', so a line reads "<time> W/App: text". The lock keeps threads from
                // interleaving their adds and dispatches.
                logger.pendingEntries.add(LocalDateTime.now() + " " + "VDIWEA".charAt(priority - Log.VERBOSE) + "/" + tag + ": " + text);
                try {
                    // Hands the logger to DispatchingConsumer with kind 4 right after each entry;
                    // anything it throws is caught below and logged to Logcat only, so logging
                    // never fails its caller.
                    new DispatchingConsumer(4, logger).accept(null);
                } catch (Throwable e) {
                    Log.e(TAG, "Log file not written", e);
                }
            }
        }
    }
}
