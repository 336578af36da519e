/*
 * Checks under Robolectric that the launcher's splash screen hands over to the licence check
 * screen, and that the check records the service-error result, shows a refusal message quoting
 * result -4 and keeps its screen open.
 */
package com.torvodor.app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jaldalin.app.gb.R;
import com.torvodor.app.security.CpLicenseCheck;
import com.torvodor.app.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckActivityTest {

    /** The launcher's start goes first to the licence check, which can't run here and refuses the app. */
    @Test
    public void theCheckThatCannotRunRefusesTheApp() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(LicenseCheckActivity.class.getName(), opened.getComponent().getClassName());
        // The intent the splash screen started is passed on unchanged, so the licence screen
        // starts just as the launcher's path would start it.
        LicenseCheckActivity activity = Robolectric.buildActivity(LicenseCheckActivity.class, opened).setup().get();

        assertEquals(CpLicenseCheck.SCP_RESULT_SERVICE_ERROR, activity.result);
        assertEquals("This copy of the app is not licensed (result -4).",
                ((TextView) activity.findViewById(R.id.license_message)).getText().toString());
        // Not finishing keeps the refusal on screen instead of closing it or moving on into the
        // app.
        assertFalse(activity.isFinishing());
    }
}
