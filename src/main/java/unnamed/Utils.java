/*
 * Static helpers that build a string around an int, read a required boolean, supply the Android
 * coroutine exception pre-handler as a service iterator, and map small int codes to status names.
 * The mappings cover codes 1 to 4 or 1 to 3. Unknown codes give the string "null", except in
 * toResponseStatus, which throws.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class Utils {
    static {
        new StaticInitializer();
    }

    public static StringBuilder buildString(String before, int center, String after) {
        // For example, ("a", 5, "b") gives a builder holding a5b.
        return new StringBuilder().append(before).append(center).append(after);
    }

    public static boolean requireBoolean(FieldReader.Values values, int i, String str) {
        Boolean boolBoxOrNull = values.getBoolean(i);
        // A null value fails with str as the message; otherwise it is unboxed.
        kotlin.jvm.internal.Intrinsics.checkNotNull(boolBoxOrNull, str);
        return boolBoxOrNull;
    }

    public static Iterator loadServices() {
        try {
            // Returns an iterator over a single AndroidExceptionPreHandler; any failure while
            // building it becomes a ServiceConfigurationError.
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable throwable) {
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
    }

    public static String toResponseStatus(int i) {
        if (i == 1) {
            return "NOT_SET";
        } else if (i == 2) {
            return "EMPTY";
        } else if (i == 3) {
            return "ACCEPTED";
        } else if (i == 4) {
            return "DECLINED";
        } else {
            // throw null throws NullPointerException for any code outside 1 to 4.
            throw null;
        }
    }

    public static String toConsentStatus(int i) {
        if (i == 1) {
            return "NOT_SET";
        } else if (i == 2) {
            return "EMPTY";
        } else if (i == 3) {
            return "ACCEPTED";
        } else if (i == 4) {
            return "DECLINED";
        } else {
            // Unknown codes, such as 0 or 5, give the string "null" and not a null reference.
            return "null";
        }
    }

    public static String toErrorCode(int i) {
        if (i == 1) {
            return "OTHER";
        } else if (i == 2) {
            return "DEVICE_ALREADY_ADDED";
        } else if (i == 3) {
            return "DEVICE_DOESNT_EXIST";
        } else {
            return "null";
        }
    }

    public static String toAuthResult(int i) {
        if (i == 1) {
            return "OK";
        } else if (i == 2) {
            return "BAD_CONFIG";
        } else if (i == 3) {
            return "AUTH_ERROR";
        } else {
            return "null";
        }
    }
}
