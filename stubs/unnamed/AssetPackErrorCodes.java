/* Stand-in for Play asset delivery's error codes: each code's constant name, which is also its anchor on the
   reference page. */
package unnamed;

import java.util.HashMap;

public final class AssetPackErrorCodes {
    public static final HashMap<Integer, String> names = new HashMap<>();
    public static final HashMap<Integer, String> anchors = new HashMap<>();

    static {
        String[] constants = {"APP_UNAVAILABLE", "PACK_UNAVAILABLE", "INVALID_REQUEST", "DOWNLOAD_NOT_FOUND",
                "API_NOT_AVAILABLE", "NETWORK_ERROR", "ACCESS_DENIED", "INSUFFICIENT_STORAGE"};
        int[] codes = {-1, -2, -3, -4, -5, -6, -7, -10};
        for (int i = 0; i < codes.length; i++) {
            names.put(codes[i], constants[i]);
            anchors.put(codes[i], constants[i]);
        }
        names.put(-100, "INTERNAL_ERROR");
        anchors.put(-100, "INTERNAL_ERROR");
    }
}
