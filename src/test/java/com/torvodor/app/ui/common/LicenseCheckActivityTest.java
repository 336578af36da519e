package com.torvodor.app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.jaldalin.app.gb.R;
import com.torvodor.app.security.CpLicenseCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckActivityTest {

    @Test
    public void theCheckThatCannotRunRefusesTheApp() {
        LicenseCheckActivity activity = Robolectric.setupActivity(LicenseCheckActivity.class);

        assertEquals(CpLicenseCheck.SCP_RESULT_SERVICE_ERROR, activity.result);
        assertEquals("This copy of the app is not licensed (result -4).",
                ((TextView) activity.findViewById(R.id.license_message)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
