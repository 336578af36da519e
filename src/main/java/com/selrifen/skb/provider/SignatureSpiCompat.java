package com.selrifen.skb.provider;

import java.lang.reflect.Field;

/**
 * Runtime check on whether signatures go through SkbSignatureWrapper.
 */
abstract class SignatureSpiCompat {
    public SignatureSpiCompat() {}

    public static boolean useSignatureSpiWrapper() {
        try {
            /* Returns true when running on Android with API level below 21.
             * The API level is read from android.os.Build.VERSION.SDK_INT via reflection
             * so the code can run on a non-Android platform.
             */
            Class<?> versionClass = Class.forName("android.os.Build$VERSION");
            Field sdkIntField = versionClass.getField("SDK_INT");
            sdkIntField.setAccessible(true);
            // SDK_INT is static, so the object passed to get is ignored.
            int sdkVersion = (int)sdkIntField.get(sdkIntField);
            if(sdkVersion < 21) return true;
        }
        catch(ClassNotFoundException e) {
            /* Not running on Android */
        }
        catch(NoSuchFieldException e) {
            /* Field Build$VERSION.SDK_INT not found */
        }
        catch(IllegalAccessException e) {
            /* Not possible to access field Build$VERSION.SDK_INT */
        }
        // Any lookup failure, including running outside Android, counts as API level 21 or above.
        return false;
    }
}
