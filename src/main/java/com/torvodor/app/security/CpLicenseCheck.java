/*
 * Bridges a native license verification library to the license check screen. The static block
 * loads the native library before any native method is used. getInstance keeps one instance and
 * replaces the shared listener on every call. onCheckCompleted copies the result codes into the
 * listener activity, logs them, and posts a result runnable on that activity's UI thread.
 */
package com.torvodor.app.security;

import com.torvodor.app.ui.common.LicenseCheckActivity;

import unnamed.LicenseCheckListener;
import unnamed.LicenseResultRunnable;
import unnamed.Logger3;
import unnamed.StringBuilderFactory;

public class CpLicenseCheck {
    /**
     * mListener is static, so the listener from the latest getInstance call receives every later
     * result, whichever call created the instance.
     */
    private static CpLicenseCheck mInstance;
    private static LicenseCheckListener mListener;

    public static final int SCP_RESULT_INVALID_SIGNATURE = -2;
    public static final int SCP_RESULT_INVALID_FORMAT = -3;
    public static final int SCP_RESULT_SERVICE_ERROR = -4;
    public static final int SCP_RESULT_TIMEOUT = -1;

    public static final int SCP_RESULT_LICENSED = 0;
    public static final int SCP_RESULT_NOT_LICENSED = 1;
    public static final int SCP_RESULT_LICENSED_OLD_KEY = 2;
    public static final int SCP_RESULT_ERROR_NOT_MARKET_MANAGED = 3;
    public static final int SCP_RESULT_ERROR_SERVER_FAILURE = 4;
    public static final int SCP_RESULT_ERROR_OVER_QUOTA = 5;
    public static final int SCP_RESULT_ERROR_CONTACTING_SERVER = 257;
    public static final int SCP_RESULT_ERROR_INVALID_PACKAGE_NAME = 258;
    public static final int SCP_RESULT_ERROR_NON_MATCHING_UID = 259;

    static {
        System.loadLibrary("MathRuntimeChecks");
    }

    private CpLicenseCheck(LicenseCheckListener licenseCheckListener) {
        mListener = licenseCheckListener;
    }

    public static synchronized CpLicenseCheck getInstance(LicenseCheckListener licenseCheckListener) {
        // Only the first call constructs the instance; later calls just swap the listener, so the
        // instance never changes once created.
        if (mInstance == null) {
            mInstance = new CpLicenseCheck(licenseCheckListener);
        }
        else
            mListener = licenseCheckListener;
        return mInstance;
    }

    public boolean verify(String signature) {
        return verifyNative(signature);
    }

    private static native boolean verifyNative(String signature);

    public static void onCheckCompleted(int result, int resultExtra, String signature) {
        LicenseCheckListener listener = mListener;
        // With no listener registered, the result is dropped without logging.
        if (listener == null)
            return;
        // The cast requires the listener to be a LicenseCheckActivity; any other listener type
        // throws ClassCastException here.
        LicenseCheckActivity activity = (LicenseCheckActivity)listener;
        activity.result = result;
        activity.resultExtra = resultExtra;
        Logger3.info(StringBuilderFactory.create("License checked returned (").append(activity.result).append(",").append(activity.resultExtra)
                .append("): ").append(signature).toString());
        activity.runOnUiThread(new LicenseResultRunnable(1, activity));
    }
}
