/*
 * Switches Z support for a Canvas on or off across Android versions. API 29 and above use the
 * public enableZ and disableZ. API 28 is refused with IllegalStateException. Older versions look
 * up two hidden barrier methods by reflection once and cache them in static fields. They then call
 * insertReorderBarrier to enable or insertInorderBarrier to disable.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CanvasZHelper {
    public static boolean reflectionLoaded;
    public static Method insertReorderBarrierMethod = null;
    public static Method insertInorderBarrierMethod = null;

    @SuppressLint({"SoonBlockedPrivateApi"})
    public static void setZEnabled(Canvas canvas, boolean z) {
        int i = Build.VERSION.SDK_INT;
        if (i >= 29) {
            if (z) {
                canvas.enableZ();
                return;
            } else {
                canvas.disableZ();
                return;
            }
        }
        if (i == 28) {
            throw new IllegalStateException("This method doesn't work on Pie!");
        }
        // The lookup runs only once; reflectionLoaded is set even when a method is not found, so
        // that field stays null and later calls skip it.
        if (!reflectionLoaded) {
            try {
                insertReorderBarrierMethod = Canvas.class.getDeclaredMethod("insertReorderBarrier", new Class[0]);
                insertReorderBarrierMethod.setAccessible(true);
                insertInorderBarrierMethod = Canvas.class.getDeclaredMethod("insertInorderBarrier", new Class[0]);
                insertInorderBarrierMethod.setAccessible(true);
            } catch (NoSuchMethodException unused) {
            }
            reflectionLoaded = true;
        }
        try {
            if (z) {
                Method method = insertReorderBarrierMethod;
                if (method != null) {
                    method.invoke(canvas, new Object[0]);
                }
            }
            // When enabling, this returns before the disabling barrier below can be inserted.
            if (z) {
                return;
            }
            Method method2 = insertInorderBarrierMethod;
            if (method2 != null) {
                method2.invoke(canvas, new Object[0]);
            }
        } catch (IllegalAccessException unused2) {
        } catch (InvocationTargetException e) {
            // Rethrows the exception raised inside the hidden method as its unchecked cause;
            // IllegalAccessException is ignored.
            throw new RuntimeException(e.getCause());
        }
    }
}
