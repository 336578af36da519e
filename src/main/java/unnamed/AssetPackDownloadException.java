/*
 * Builds an exception message from a Play asset pack error code. A code found in the names table
 * gets its name and a reference-page link built from its anchor. Any other code gets an empty text
 * after the colon. A code of 0 is refused.
 */
package unnamed;

import java.util.HashMap;

public final class AssetPackDownloadException extends BaseTaskException {
    public AssetPackDownloadException(int errorCode) {
        super(String.format("Asset Pack Download Error(%d): %s", formatArgs(errorCode)));
        // The check comes after super() because the superclass call must run first, so for 0 the
        // message is still built before IllegalArgumentException is thrown.
        if (errorCode == 0) {
            throw new IllegalArgumentException("errorCode should not be 0.");
        }
    }

    private static Object[] formatArgs(int errorCode) {
        Object[] args = new Object[2];
        args[0] = Integer.valueOf(errorCode);
        String message = "";
        Integer code = Integer.valueOf(errorCode);
        HashMap names = AssetPackErrorCodes.names;
        if (names.containsKey(code)) {
            String name = (String) names.get(code);
            String anchor = (String) AssetPackErrorCodes.anchors.get(code);
            // The initial capacity is only a sizing hint; the appended text does not depend on it.
            StringBuilder builder = new StringBuilder(String.valueOf(name).length() + 113 + String.valueOf(anchor).length());
            builder.append(name);
            builder.append(" (https://developer.android.com/reference/com/google/android/play/core/assetpacks/model/AssetPackErrorCode.html#");
            builder.append(anchor);
            builder.append(")");
            message = builder.toString();
        }
        args[1] = message;
        return args;
    }
}
