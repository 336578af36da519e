/*
 * Records application error codes in the database as queued background work. logError packs a code
 * into an intent and enqueues it under job id 1003. onHandleIntent fetches the DAO and compares
 * the code with the first stored sensor event. It skips near-duplicates and otherwise inserts an
 * AppErrorEntity.
 */
package com.torvodor.app.services;

import android.content.Context;
import android.content.Intent;

import com.torvodor.app.core.App;
import com.torvodor.app.database.AppErrorEntity;

import java.sql.SQLException;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import unnamed.AppDatabaseDao;
import unnamed.EventCode;
import unnamed.Logger3;
import unnamed.SensorEventEntity;
import unnamed.WorkService;

public class EventLogService extends WorkService {

    private static final String LOGERROR_ACTION = "logErrorAction";
    public static final String EVENT_CODE_EXTRA = "eventCodeExtra";

    /**
     * Reassigned from the app component at the start of every handled intent.
     */
    public AppDatabaseDao errorDao;

    public static void logError(Context context, int code) {
        Intent intent = new Intent(context, EventLogService.class)
                .setAction(LOGERROR_ACTION)
                .putExtra(EVENT_CODE_EXTRA, code);
        WorkService.enqueueWork(context, EventLogService.class, 1003, intent);
    }
    @Override
    public final void onHandleIntent(Intent intent) {
        errorDao = App.component.appPrefsProvider.get();
        if (LOGERROR_ACTION.equals(intent.getAction())) {
            try {
                // A missing extra yields code 0, which is then handled like any other code.
                int code = intent.getIntExtra(EVENT_CODE_EXTRA, 0);

                List<SensorEventEntity> list = errorDao.findAllSensorEvents();
                if (list != null && !list.isEmpty()) {
                    // Only the first element is compared, so which event counts as the latest
                    // depends on the order the DAO returns.
                    SensorEventEntity entity = list.get(0);
                    if (entity.eventCode == code) {
                        //check timestamps to prevent duplicate entries of the same event
                        Logger3.info("check timestamps to prevent duplicate entries of the same event");
                        Duration curDuration = new Duration(entity.timestamp, DateTime.now());
                        long seconds = curDuration.getStandardSeconds();
                        Logger3.info("time in eventlogservice is %s", seconds);

                        // For example, the same code stored 30 seconds ago gives 30 < 50, so
                        // nothing is inserted; at 50 seconds or more the code falls through.
                        if (seconds < 50) {
                            return;
                        }
                    }
                    // An early attenuation code that matches the first event is never logged
                    // again, however long ago that event was.
                    if (entity.eventCode == code && code == EventCode.EARLY_ATTENUATION.code) {
                        Logger3.info("logging duplicate ESA error not logging this");
                        return;
                    }
                }

                AppErrorEntity appError = new AppErrorEntity();
                appError.errorCode = code;
                errorDao.insertAppError(appError);
                Logger3.info("logger logged error %s", code);


            }
            catch (SQLException e) {
                Logger3.error(e, "Failed to insert app error.");
            }

        }
    }
}
