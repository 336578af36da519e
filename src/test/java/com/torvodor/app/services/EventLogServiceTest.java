/*
 * Checks that error codes logged through EventLogService are stored as rows in an on-disk
 * AppDatabaseImpl, each with a timestamp, and that a code equal to the latest one stored is not
 * stored again. The test puts its own database into the App before the service is set up. For each
 * code it logs the error, checks that a job is pending, and then calls the service's handler
 * directly with the same action and code extra. At the end it reads every stored row back.
 */
package com.torvodor.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.torvodor.app.core.App;
import com.torvodor.app.database.AppDatabaseImpl;
import com.torvodor.app.database.AppErrorEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: errors logged through the event log are stored with their time and listed; a repeat is not. */
@RunWith(RobolectricTestRunner.class)
public class EventLogServiceTest {

    @Test
    public void storesAndListsLoggedErrorsButNotARepeatOfTheLatest() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The time functions give the real clock and the default zone, so every stored row gets a
        // non-null dateTime.
        AppDatabaseImpl db = new AppDatabaseImpl(new TimeOsFunctions() {
            public Date getCurrentTime() { return new Date(); }
            public TimeZone getCurrentTimeZone() { return TimeZone.getDefault(); }
        }, new File(app.getFilesDir(), "apollo.db").getAbsolutePath(), app);
        // This must be set before the service handles any intent, because the handler writes into
        // the database that the App holds.
        app.appDatabase = db;
        EventLogService service = Robolectric.setupService(EventLogService.class);

        // The sequence has two back-to-back repeats, 365 twice and 380 twice. When a repeat of the
        // latest code is dropped, what remains is 365, 380, 500.
        for (int code : new int[]{365, 365, 380, 380, 500}) {
            EventLogService.logError(app, code);
            // the job scheduler holds the work; the service then handles it
            assertNotNull(((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1003));
            // The handler runs on the calling thread, so each row is written before the next code
            // is logged and compared with the latest.
            service.onHandleIntent(new Intent(app, EventLogService.class).setAction("logErrorAction")
                    .putExtra(EventLogService.EVENT_CODE_EXTRA, code));
        }

        List<Integer> codes = new ArrayList<>();
        // Rows come back untyped, so each is cast. The assertion below expects the codes in the
        // order they were logged.
        for (Object error : db.findAllAppErrors()) {
            codes.add(((AppErrorEntity) error).errorCode);
            assertNotNull(((AppErrorEntity) error).dateTime);
        }
        assertEquals(List.of(365, 380, 500), codes);
    }
}
