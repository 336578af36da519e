/*
 * Calls three View matrix methods and stops calling each one once it throws NoSuchMethodError. The
 * flags are static, so after one failure on any instance, every instance skips that method for the
 * rest of the process and the call quietly does nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

/**
 * Extension of {@link ViewUtilsBase} that calls the {@link View} matrix
 * methods directly and stops calling each one after it first throws
 * {@link NoSuchMethodError}.
 */
public class ViewMatrixCompat extends ViewUtilsBase {
    /**
     * Each flag only ever goes from true to false; nothing here sets it back.
     */
    public static boolean animationMatrixSupported = true;
    public static boolean globalMatrixSupported = true;
    public static boolean localMatrixSupported = true;

    @SuppressLint("NewApi")
    public void applyAnimationMatrix(View view, Matrix transform) {
        if (animationMatrixSupported) {
            try {
                view.setAnimationMatrix(transform);
            } catch (NoSuchMethodError nsme) {
                // The error is swallowed, so this call and every later one leave the view's
                // animation matrix unchanged.
                animationMatrixSupported = false;
            }
        }
    }

    @SuppressLint("NewApi")
    public void transformToGlobal(View view, Matrix transform) {
        if (globalMatrixSupported) {
            try {
                view.transformMatrixToGlobal(transform);
            } catch (NoSuchMethodError nsme) {
                globalMatrixSupported = false;
            }
        }
    }

    @SuppressLint("NewApi")
    public void transformToLocal(View view, Matrix transform) {
        if (localMatrixSupported) {
            try {
                view.transformMatrixToLocal(transform);
            } catch (NoSuchMethodError nsme) {
                localMatrixSupported = false;
            }
        }
    }
}
