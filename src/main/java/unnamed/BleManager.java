/*
 * Maintains the Bluetooth LE link to the current glucose sensor: it resolves the sensor's address,
 * works through the login handshake on a GATT connection, subscribes to raw-data notifications and
 * reassembles streaming packets for processing. Control runs from initialize or setActiveDevice
 * into scheduleReconnect, which posts a ReconnectRunnable; the gattCallback methods then advance
 * authStep and issue writes through queueWriteOperation. Each write-completion callback calls
 * advanceWriteQueue, so a new write starts only once no earlier write is pending. Calls that ask
 * the sensor repository for payloads or sessions run while a partial wake lock is held. Bluetooth
 * on/off broadcasts reset or reconnect the link and refresh the alarm conditions, and
 * handleSensorException turns sensor exceptions into alerts.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

import com.renrorix.flashglucose.sensorabstractionservice.Sensor;
import com.renrorix.flashglucose.sensorabstractionservice.SensorEarlyAttenuationException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorExpiredException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorInWarmupException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorNotActiveException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorRemovedException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorResponseCorruptException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorTemperatureTooHighException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorTemperatureTooLowException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorTemporaryProblemException;
import com.renrorix.flashglucose.sensorabstractionservice.SensorTerminatedException;
import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.torvodor.app.core.App;
import com.torvodor.app.core.alarms.GlucoseAlarmController;
import com.torvodor.app.services.AlarmBLEService;
import com.torvodor.app.services.EventLogService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.joda.time.DateTime;

/**
 * GATT callbacks and the runnables posted to handler can run on different threads, which is why
 * the write state (gatt, pendingWriteMask, writeQueue) is changed under this object's monitor.
 */
public final class BleManager {

    /**
     * Allocated as 25 bytes in processChallengeResponse, filled by a 7-byte and an 18-byte
     * indication at offsets 0 and 7 in processSessionInfo, then passed to
     * createSecureStreamingSession.
     */
    public byte[] sessionInfo;
    public App app;
    /**
     * Supplies the sensor list, the current sensor, the session state, unlock payloads and secure
     * sessions.
     */
    public SensorSessionApi sensorRepository;
    public final GlucoseAlarmController alarmManager;
    public BluetoothAdapter adapter;
    public BluetoothDevice remoteDevice;
    public SharedPreferences prefs;
    /**
     * Used only by startStreamingIfAvailable to compute the sensor state.
     */
    public TimeOsFunctions timeFunctions;
    /**
     * Started in the constructor; reconnects, packet timeouts, packet processing and service
     * restarts are all posted to its looper through handler, so packet processing runs off the
     * GATT callback.
     */
    public HandlerThread handlerThread;
    public Handler handler;
    public Analytics analytics;

    /**
     * Current connection; resetGatt clears it under the lock before disconnecting, so two
     * concurrent resets never close the same connection twice.
     */
    public BluetoothGatt gatt;
    /**
     * Both characteristics are looked up in onServicesDiscovered, and onCharacteristicChanged
     * compares incoming UUIDs against them.
     */
    public BluetoothGattCharacteristic loginCharacteristic;
    public BluetoothGattCharacteristic rawDataCharacteristic;
    /**
     * Reset to null at each service discovery and set to the sensor whose serial equals
     * activeDeviceSerial; discovery aborts if no sensor matches.
     */
    public Sensor<DateTime> currentSensor;

    /**
     * The two characteristic UUIDs below are repeated as string literals in
     * describeCharacteristic, so a change here must be made there too.
     */
    public final UUID serviceUuid = UUID.fromString("0000fde3-0000-1000-8000-00805f9b34fb");
    public final UUID loginCharacteristicUuid = UUID.fromString("0000f001-0000-1000-8000-00805f9b34fb");
    public final UUID rawDataCharacteristicUuid = UUID.fromString("0000f002-0000-1000-8000-00805f9b34fb");
    /**
     * Standard Client Characteristic Configuration Descriptor; writing ENABLE_NOTIFICATION_VALUE
     * into it turns notifications on.
     */
    public final UUID cccdUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Parts of a streaming packet, assembled once all three have arrived.
     */
    public byte[] pdu20Part = null;
    /**
     * A later notification of the same length replaces the buffered part rather than adding to it,
     * so a repeated part overwrites the earlier one.
     */
    public byte[] pdu18Part = null;
    public byte[] pdu8Part = null;

    /**
     * Bit mask of the write operations in progress: 1 for a characteristic write, 2 for a descriptor write.
     * Further write operations wait in the write queue until the mask is clear.
     */
    public int pendingWriteMask = 0;
    /**
     * FIFO of WriteOperation objects: queueWriteOperation appends, advanceWriteQueue removes from
     * index 0, and both connection-state changes empty it.
     */
    public ArrayList writeQueue = new ArrayList();

    /**
     * WriteOperation
     * Data object compiling the information pertaining to a write operation.
     */
    public final class WriteOperation {
        /**
         * When withNotification is true, value is ignored and the write enables notifications
         * through the CCCD instead.
         */
        public final BluetoothGattCharacteristic characteristic;
        public final byte[] value;
        public final boolean withNotification;

        public WriteOperation(BluetoothGattCharacteristic wrtChar, byte[] wrtValue, boolean notify) {
            characteristic = wrtChar;
            value = wrtValue;
            withNotification = notify;
        }
    }

    // 2 means the sensor uses challenge-response authentication
    public int securityGeneration;
    /**
     * Returned by createSecureStreamingSession; zero or a negative value counts as failure and
     * aborts the connection.
     */
    public int sessionId;
    // 1 subscribing to login indications, 2 challenge requested, 3 receiving session info, 4 streaming raw data
    public int authStep;

    /**
     * Loaded from preferences in the constructor and persisted by setActiveDevice; the serial
     * selects the sensor during service discovery.
     */
    public String activeDeviceSerial;
    public String activeDeviceAddress;

    // Held while calling into TorvoDorSAS
    public PowerManager.WakeLock wakeLock = null;

    /**
     * Only stores dependencies and starts the handler thread; initialize must be called separately
     * to obtain the adapter, resolve the device and register the Bluetooth state receiver.
     */
    public BleManager(
            App application,
            SensorSessionApi sensorRepository,
            SharedPreferences preferences,
            GlucoseAlarmController alarmController,
            TimeOsFunctions timeOsFunctions,
            Analytics analytics
    ) {

        super();

        // aquire the needed objects for later use
        this.app = application;
        this.sensorRepository = sensorRepository;
        this.prefs = preferences;
        this.alarmManager = alarmController;
        this.timeFunctions = timeOsFunctions;
        this.analytics = analytics;

        // The thread must be started before getLooper, which waits until the looper exists.
        handlerThread = new HandlerThread("BLEHandlerThread");
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());

        // get currently active device, if any
        activeDeviceSerial = prefs.getString("_activeDeviceSerialNumber_", null);
        // Both values are null when nothing is stored; initialize then skips the startup reconnect
        // because it checks activeDeviceSerial.
        activeDeviceAddress = prefs.getString("_activeDeviceAddress_", null);
    }

    /**
     * Shows the alert that belongs to an exception from TorvoDorSAS and handles an ended sensor.
     */
    public static void handleSensorException(BleManager manager, Exception e, Context context, long timestamp) {
        // Alerts carry the caller's timestamp, while the alarm reading at the end of this method
        // uses the current clock instead.
        if (e instanceof SensorNotActiveException) {
            SensorAlerts.show(context, SensorAlertType.NOT_ACTIVE, timestamp);
        } else if (e instanceof SensorResponseCorruptException) {
            SensorAlerts.show(context, SensorAlertType.RESPONSE_CORRUPT, timestamp);
        } else if (e instanceof SensorTerminatedException) {
            SensorAlerts.show(context, SensorAlertType.TERMINATED, timestamp);
            // A terminated sensor is marked with status 2, reported as ended with the repository's
            // current sensor and history database, and logged as event 365; a removed sensor takes
            // exactly the same path.
            App.updateSensorStatus(manager.app.getApplicationContext(), 2);
            Sensor<DateTime> sensor = manager.sensorRepository.getCurrentSensor();
            Context applicationContext = manager.app.getApplicationContext();
            AppDatabaseDao sensorHistory = manager.app.appDatabase;
            SensorTerminationReporter.Companion.reportSensorEndedInternal(applicationContext, sensorHistory, sensor, true, Boolean.TRUE);
            EventLogService.logError(context, 365);
        } else if (e instanceof SensorExpiredException) {
            SensorAlerts.show(context, SensorAlertType.EXPIRED, timestamp);
        } else if (e instanceof SensorTemperatureTooHighException) {
            SensorAlerts.show(context, SensorAlertType.TEMP_HIGH, timestamp);
        } else if (e instanceof SensorTemperatureTooLowException) {
            SensorAlerts.show(context, SensorAlertType.TEMP_LOW, timestamp);
        } else if (e instanceof SensorRemovedException) {
            SensorAlerts.show(context, SensorAlertType.REMOVED, timestamp);
            App.updateSensorStatus(manager.app.getApplicationContext(), 2);
            Sensor<DateTime> sensor = manager.sensorRepository.getCurrentSensor();
            Context applicationContext = manager.app.getApplicationContext();
            AppDatabaseDao sensorHistory = manager.app.appDatabase;
            SensorTerminationReporter.Companion.reportSensorEndedInternal(applicationContext, sensorHistory, sensor, true, Boolean.TRUE);
            EventLogService.logError(context, 365);
        } else if (e instanceof SensorEarlyAttenuationException) {
            // Only this case reads data from the exception: the wait time in milliseconds is
            // logged and passed on to the alert.
            long timeToWaitInMilliseconds = ((SensorEarlyAttenuationException) e).getTimeToWaitInMilliseconds();
            Logger3.info("esa_timeToWait_fromSas=%d", timeToWaitInMilliseconds);
            SensorAlerts.showWithWaitTime(context, SensorAlertType.EARLY_ATTENUATION, timestamp, timeToWaitInMilliseconds);
            EventLogService.logError(context, 380);
        } else if (e instanceof SensorTemporaryProblemException) {
            SensorAlerts.show(context, SensorAlertType.TEMPORARY_PROBLEM, timestamp);
        } else if (e instanceof SensorInWarmupException) {
            SensorAlerts.show(context, SensorAlertType.IN_WARMUP, timestamp);
        } else {
            // Any other exception is only logged with its stack trace; it raises no alert and
            // feeds no alarm reading.
            Logger3.notice("[BLEM] Unhandled SAS exception: %s", e.getMessage());
            e.printStackTrace();
        }

        // Temporary conditions are reported to the alarms as a reading without a value
        if (e instanceof SensorTemperatureTooHighException || e instanceof SensorTemperatureTooLowException
                || e instanceof SensorTemporaryProblemException || e instanceof SensorInWarmupException) {
            // The temperature, temporary-problem and warmup cases also pass a reading stamped with
            // the current time and a value of 0.0 to the alarm controller, in addition to their
            // alert.
            manager.alarmManager.processGlucoseReading(new GlucoseReading(Clock.now().getTime(), 0.0, 0, true), null);
        }
    }

    /**
     * Starts or stops AlarmBLEService. On API 31 and above without the exact-alarm permission it
     * does nothing either way, not even stopping. A start while foreground or visible stops the
     * service and posts ServiceRestartRunnable after 1000 ms; in the background it only sets
     * App.foregroundServiceStartPending.
     */
    public final void setForegroundServiceRunning(boolean isRunning) {
        Intent foregroundServiceIntent = new Intent(app, AlarmBLEService.class);

        // The version check short-circuits, so canScheduleExactAlarms, which exists only from API
        // 31, is never called on older systems.
        if (Build.VERSION.SDK_INT >= 31 && !((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {
            Logger3.debug("Cannot Schedule Exact Alarms");
        } else if (isRunning) {
            // only restart the foreground service if we are in the foreground
            boolean isInForeground = false;
            Context applicationContext = app.getApplicationContext();
            if (applicationContext != null) {
                ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
                // getMyMemoryState fills in the calling process's importance; both foreground and
                // visible count as being in the foreground here.
                ActivityManager.getMyMemoryState(processInfo);
                isInForeground = processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
            }
            if (isInForeground) {
                Logger3.debug("Start and restart foreground service");
                // The service is stopped first and restarted by the delayed runnable, so the
                // restart happens on the handler thread one second later.
                app.stopService(foregroundServiceIntent);

                Runnable runnable = new ServiceRestartRunnable(3, this, foregroundServiceIntent);
                int delay = 1000;
                handler.postDelayed(runnable, delay);
            } else {
                Logger3.error("Delayed start foreground service because we are in the background");
                App.foregroundServiceStartPending = true;
            }
        } else {
            Logger3.debug("[BLEM] Stop foreground service");
            app.stopService(foregroundServiceIntent);
        }
    }

    /**
     * Checks whether a packet of the given sensor should be processed: its end must not have been
     * reported yet, and it must not have ended.
     */
    public final boolean shouldProcessPacket(Sensor<DateTime> currentSensor) {
        // Example: if last_logged_sensor_ended holds serial "X" and the current sensor's serial is
        // "X", the result is false. A missing key reads as "", and "None" is used only when no
        // preferences object is returned. A null sensor also gives false.
        boolean retVal = false;

        if (currentSensor != null) {
            SharedPreferences preferences = SharedPreferencesHelper.getPreferences(app.getApplicationContext(), false);
            String key = "last_logged_sensor_ended";
            String defaultValue = "None";
            String lastReportedSensor = preferences != null ? preferences.getString(key, "") : null;
            if (lastReportedSensor == null) {
                lastReportedSensor = defaultValue;
            }

            // Don't process if the received sensor version had been previously reported or if sensor has ended early
            if (!currentSensor.getSerialNumber().equals(lastReportedSensor) && !currentSensor.getEndedEarly()) {
                // Disable bluetooth callback if sensor has ended
                if (sensorRepository.getSessionState() == SensorState.ENDED) {
                    // Reached when the sensor is neither reported nor ended early but the
                    // repository session state is ENDED.
                    Logger3.warn("[BLEM] Don't process packet because sensor has ended");
                } else {
                    retVal = true;
                }
            } else {
                // This branch is taken both when the serial matches the reported one and when the
                // sensor's ended-early flag is set.
                Logger3.warn("[BLEM] Don't process packet because sensor has terminated early");
            }
        }

        // Enabled tracking for signal state, every time we get a new packet
        if (retVal && App.signalTrackingEnabled) {
            // Set on each accepted packet, and only while App.signalTrackingEnabled is on.
            analytics.setUserProperty("signal_state", "on");
        }

        return retVal;
    }

    /**
     * Used for logging only: the login and raw-data characteristics yield a name plus their
     * current value bytes, and any other characteristic yields just its UUID string.
     */
    public static String describeCharacteristic(BluetoothGattCharacteristic chr) {
        String uuid = chr.getUuid().toString();
        switch (uuid) {
            case "0000f001-0000-1000-8000-00805f9b34fb":
                return "NAME: LOGIN, VALUE: " + Arrays.toString(chr.getValue());
            case "0000f002-0000-1000-8000-00805f9b34fb":
                return "NAME: RAW_DATA, VALUE: " + Arrays.toString(chr.getValue());
            default:
                return uuid;
        }
    }

    /**
     * Drives the handshake through authStep. Generation 2: discovery sets step 1 and subscribes to
     * login; the descriptor write moves to step 2 and requests a challenge; a 14-byte challenge
     * moves to step 3 and sends the response; the 7- and 18-byte session info parts create a
     * session, set step 4 and subscribe to raw data. Other generations: discovery writes an unlock
     * payload, and its write completion subscribes to raw data and sets step 4.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        @SuppressLint("MissingPermission")
        public final void onConnectionStateChange(final BluetoothGatt gatt, int status, final int newState) {
            Logger3.error("[BLEM] onConnectionStateChange called with status:" + status + ", state:"
                    + (newState == BluetoothGatt.STATE_CONNECTED ? "CONNECTED" : "DISCONNECTED"));
            // Each callback records its name in bleDiagnostics before doing anything else.
            app.bleDiagnostics.record("onConnectionStateChange");

            if (newState == BluetoothGatt.STATE_CONNECTED) {
                try {
                    // Writes left over from an earlier connection are dropped under the lock, so
                    // advanceWriteQueue cannot start them on the new link.
                    synchronized (BleManager.this) {
                        // Reset write queue
                        writeQueue.removeAll(writeQueue);
                        pendingWriteMask = 0;
                    }

                    // Results arrive in onServicesDiscovered.
                    BleManager.this.gatt.discoverServices();
                } catch (SecurityException e) {
                    Logger3.error("Unable to close Gatt (most likely missing BLUETOOTH_CONNECT permission) "
                            + e.getMessage());
                }
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                // If disconnect happens when we are waiting for a session info response report failure
                if (securityGeneration == 2 && authStep == 3 || securityGeneration == 1 && authStep == 5) {
                    Logger3.notice("Disconnected while waiting for auth session info, start over");

                    // Sent as an FSLLAuthFailure event with type BLEAuthFailure and a wall-clock
                    // timestamp in milliseconds.
                    Analytics.Event event = analytics.event("FSLLAuthFailure");
                    event.params.putString("type", "BLEAuthFailure");
                    Long timestamp = System.currentTimeMillis();
                    event.params.putSerializable("timestamp", timestamp);
                    event.send();
                }

                // Closes the connection passed to the callback; scheduleReconnect then resets
                // whatever the gatt field still holds.
                gatt.close();

                // With a zero delay, the reconnect is posted immediately, but only when
                // remoteDevice is known.
                scheduleReconnect(0L);
                synchronized (BleManager.this) {
                    // Reset write queue
                    writeQueue.removeAll(writeQueue);
                    pendingWriteMask = 0;
                }

                // Returning to step 0 makes onCharacteristicChanged ignore notifications until a
                // new handshake sets steps 2 to 4 again.
                authStep = 0;
            }
        }

        @Override
        public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Logger3.debug("[BLEM] onServicesDiscovered invoked, status: %s", status);
            app.bleDiagnostics.record("onServicesDiscovered");

            // Any status other than GATT_SUCCESS aborts before the service is looked up.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                abortConnection("Services not found because GATT not successful!");
                return;
            }

            BluetoothGattService service = BleManager.this.gatt.getService(serviceUuid);

            if (service == null) {
                // A missing service resets the link directly, without the abort log entry.
                Logger3.warn("[BLEM] custom service was null, resetting connection");
                resetGatt();
                return;
            }

            // Retrieve characteristics
            loginCharacteristic = service.getCharacteristic(loginCharacteristicUuid);
            rawDataCharacteristic = service.getCharacteristic(rawDataCharacteristicUuid);

            // Ensure all characteristics were retrieved and correct service
            if (loginCharacteristic == null || rawDataCharacteristic == null) {
                // Both characteristics are needed: login for the handshake and raw data for
                // streaming.
                abortConnection("a required characteristic is missing");
                return;
            }

            // verify the active device has the correct serial number
            boolean serialAndSensorMatch = false;
            String serial = activeDeviceSerial;

            // A linear search in which the first serial match wins; a null activeDeviceSerial
            // never matches, because equals(null) is false.
            currentSensor = null;
            for (Sensor<DateTime> element : sensorRepository.getSensors()) {
                if (element.getSerialNumber().equals(serial)) {
                    serialAndSensorMatch = true;
                    currentSensor = element;

                    break;
                }
            }

            if (!serialAndSensorMatch || currentSensor == null) {
                abortConnection("incorrect sensor");
                return;
            }

            // The generation chosen here decides which handshake path the remaining callbacks
            // follow.
            securityGeneration = currentSensor.getSecurityGeneration();
            Logger3.debug("[BLEM] Using security generation " + securityGeneration);

            if (securityGeneration == 2) {
                // Subscribe for login characteristic indications in preparation for challenge/response.
                authStep = 1;
                // A null value with the notification flag writes the CCCD; its completion arrives
                // in onDescriptorWrite, which advances the handshake to step 2.
                queueWriteOperation(loginCharacteristic, null, true);
            } else {
                // Start streaming unlock process.
                byte[] streamingUnlockPayload = null;
                try {
                    acquireWakeLock();
                    // The one-argument payload variant is used without a challenge; the finally
                    // block releases the wake lock whether or not the call throws.
                    streamingUnlockPayload = sensorRepository.getStreamingUnlockPayload(currentSensor);
                } catch (Exception e) {
                    abortConnection("streaming unlock failed - " + e.getClass().getSimpleName());
                } finally {
                    releaseWakeLock();
                }

                // The payload stays null when the call threw, and abortConnection has already run
                // in that case, so nothing is written.
                if (streamingUnlockPayload != null) {
                    queueWriteOperation(loginCharacteristic, streamingUnlockPayload, false);
                }
            }
        }

        @Override
        public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Logger3.debug("[BLEM] onCharacteristicChanged invoked: %s", describeCharacteristic(characteristic));
            app.bleDiagnostics.record("onCharacteristicChanged");
            // Login notifications are acted on only for generation 2 at steps 2 or 3, and raw data
            // only at step 4; notifications in any other state are logged and dropped.
            if (characteristic.getUuid().equals(loginCharacteristic.getUuid()) && securityGeneration == 2) {
                Logger3.debug("[BLEM] onCharacteristicChanged Login Characteristic Found! Gen 2 Security found!");

                if (2 == authStep) {
                    Logger3.debug("[BLEM] onCharacteristicChanged processChallengeResponse");
                    processChallengeResponse(characteristic.getValue());
                } else if (3 == authStep) {
                    Logger3.debug("[BLEM] onCharacteristicChanged processSessionInfo");
                    processSessionInfo(characteristic.getValue());
                }
            } else if (characteristic.getUuid().equals(rawDataCharacteristic.getUuid()) && 4 == authStep) {
                Logger3.debug("[BLEM] onCharacteristicChanged onRawDataReceived");
                onRawDataReceived(characteristic.getValue());
            }
        }

        @Override
        public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Logger3.debug("[BLEM] onCharacteristicWrite invoked, status:" + status);
            app.bleDiagnostics.record("onCharacteristicWrite");

            // Clearing bit 1 first lets a queued write start before the handshake logic below
            // queues anything new.
            advanceWriteQueue(BleManager.this, 1);

            if (securityGeneration == 2) {
                Logger3.debug("[BLEM] skipping out of on characteristic write skipping out because GEN2");
            } else {
                // For sensors other than generation 2, every completed characteristic write is
                // taken as the end of the unlock: raw data is subscribed, step 4 is set and any
                // partly buffered packet is discarded.
                queueWriteOperation(rawDataCharacteristic, null, true);
                authStep = 4;
                pdu20Part = null;
                pdu18Part = null;
                pdu8Part = null;
            }
        }

        @Override
        public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Logger3.debug("[BLEM] onDescriptorWrite called!");
            app.bleDiagnostics.record("onDescriptorWrite");

            // Clears bit 2, the descriptor-write bit set in performWriteOperation.
            advanceWriteQueue(BleManager.this, 2);

            // Only the login subscription at step 1 advances the handshake; the later raw-data
            // subscription completes at step 4 and triggers nothing more.
            if (securityGeneration == 2 && authStep == 1) {
                authStep = 2;

                // Request the challenge
                byte[] challengeStart = {32};
                // A single byte with value 32 is written to the login characteristic; the
                // challenge comes back as a notification handled at step 2.
                queueWriteOperation(loginCharacteristic, challengeStart, false);
            }
        }

        @Override
        public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            // RSSI results are only logged; no state changes.
            app.bleDiagnostics.record("onReadRemoteRssi");
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Logger3.debug("onReadRemoteRssi with error status - " + status);
            } else {
                Logger3.debug("onReadRemoteRssi [ " + rssi + " db ]");
            }
        }
    };

    @SuppressLint("MissingPermission")
    public final void abortConnection(String reason) {
        Logger3.error("[BLEM] Aborting connection. Reason: " + reason);
        try {
            Logger3.debug("[BLEM] Started disconnect....");
            resetGatt();
        } catch (Exception ex) {
            Logger3.debug("[BLEM] Disconnect failed... error:");
            Logger3.exception(ex);
        }
    }

    // Handles challenge-response generation. Creates and sends response.
    private void processChallengeResponse(byte[] challengeResponse) {
        String validChal = "Invalid challenge response";
        // Only a 14-byte challenge is accepted; any other length aborts the connection.
        if (challengeResponse.length != 14) {
            abortConnection(validChal);
        } else {
            boolean success = true;
            byte[] responseBytes = null;
            try {
                acquireWakeLock();
                // Call bridge to get pairing request.
                responseBytes = sensorRepository.getStreamingUnlockPayload(currentSensor, challengeResponse);
            } catch (Exception ex) {
                success = false;
                abortConnection("streaming unlock failed - " + ex.getClass().getSimpleName());
            } finally {
                releaseWakeLock();
            }

            if (success) {
                // Continue security negotiation with sensor.
                authStep = 3;

                // A fresh buffer is allocated for each handshake; 7 + 18 bytes fill exactly 25.
                sessionInfo = new byte[25];

                queueWriteOperation(loginCharacteristic, responseBytes, false);
            }
        }
    }

    // Gets the session info and sends it to SAS to get session id.
    private void processSessionInfo(byte[] responseBytes) {
        // The 7-byte part lands at offsets 0 to 6 and the 18-byte part at 7 to 24. Only the
        // 18-byte part triggers session creation, so if it arrives first the first seven bytes are
        // still the zeros of the new array.
        if (responseBytes.length == 7) {
            // Buffer first part of session info.
            System.arraycopy(responseBytes, 0, sessionInfo, 0, responseBytes.length);
        } else if (responseBytes.length == 18) {
            // Session info is 25 bytes, so buffer last 18 bytes and send to bridge to get SessionID.
            System.arraycopy(responseBytes, 0, sessionInfo, 7, responseBytes.length);
            // The wake lock is released on both the failure and the success paths below.
            acquireWakeLock();
            sessionId = sensorRepository.createSecureStreamingSession(currentSensor, sessionInfo);
            if (sessionId <= 0) {
                abortConnection("Error creating session context");
                releaseWakeLock();
                return;
            }
            releaseWakeLock();

            Logger3.debug("[BLEM] Gen2 session " + sessionId);

            // Step 4 is set before subscribing, so raw-data notifications are accepted as soon as
            // the subscription takes effect.
            authStep = 4;

            queueWriteOperation(rawDataCharacteristic, null, true);
        } else {
            // Any length other than 7 or 18 aborts the connection.
            abortConnection("Erroneous response length " + responseBytes.length);
        }
    }

    /**
     * Synchronizes on the manager, the same monitor that the synchronized instance methods use.
     * Example: with pendingWriteMask 3, a completed characteristic write (mask 1) leaves 2, so
     * nothing new starts; a later descriptor completion clears it to 0 and dequeues the next
     * write.
     */
    public static void advanceWriteQueue(BleManager manager, int writeMask) {
        // Clears the finished write and starts the next queued one once nothing is in progress.
        synchronized (manager) {
            manager.pendingWriteMask &= ~writeMask;
            if ((0 == manager.pendingWriteMask) && !manager.writeQueue.isEmpty()) {
                Logger3.debug("[BLEM] onWriteCallback, No items currently running, performing next write in the queue...");
                WriteOperation writeOperation = (WriteOperation) manager.writeQueue.remove(0);
                // performWriteOperation locks the same monitor, which Java monitors allow because
                // they are reentrant; a refused write aborts the connection.
                if (!manager.performWriteOperation(writeOperation.characteristic, writeOperation.value, writeOperation.withNotification)) {
                    manager.abortConnection("write operation failed");
                }
            }
        }
    }

    /**
     * onRawDataReceived
     * Collects the parts of a raw data notification and hands the assembled packet on for processing.
     */
    private void onRawDataReceived(byte[] rawDataValue) {
        // A timeout is posted only when no part is buffered, so each packet gets one 10-second
        // PacketTimeoutRunnable, started by its first part.
        if (pdu20Part == null && pdu18Part == null && pdu8Part == null) {
            Runnable runnable = new PacketTimeoutRunnable(this);
            int tenSeconds = 10 * 1000;
            handler.postDelayed(runnable, tenSeconds);
        }

        // Parts are routed by their length alone, so they may arrive in any order; any other
        // length is logged and ignored.
        switch (rawDataValue.length) {
            case 20:
                pdu20Part = rawDataValue.clone();
                break;
            case 18:
                pdu18Part = rawDataValue.clone();
                break;
            case 8:
                pdu8Part = rawDataValue.clone();
                break;
            default:
                Logger3.debug("DEV ERROR: unexpected PDU length [" + rawDataValue.length + "] in onCharacteristicChanged");
                break;
        }

        if (pdu20Part != null && pdu18Part != null && pdu8Part != null) {
            // 20 + 18 + 8 = 46 bytes, laid out at offsets 0, 20 and 38.
            byte[] fullPacket = new byte[46];
            System.arraycopy(pdu20Part, 0, fullPacket, 0, 20);
            System.arraycopy(pdu18Part, 0, fullPacket, 20, 18);
            System.arraycopy(pdu8Part, 0, fullPacket, 38, 8);
            // Clearing the parts before posting means the next notification starts a new packet
            // and its own timeout.
            pdu20Part = null;
            pdu18Part = null;
            pdu8Part = null;

            // The assembled packet is processed on the handler thread rather than inside the GATT
            // callback.
            handler.post(new PacketProcessingRunnable(this, fullPacket));
        }
    }

    /**
     * Registered in initialize for ACTION_STATE_CHANGED only.
     */
    public final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra gives -1, which matches no case. Transitional states fall
                // through the switch too, but still refresh the alarm flag below.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        // Turning on schedules a reconnect after 500 ms and may restart the
                        // foreground service.
                        Logger3.debug("BLUETOOTH state changed to [STATE_ON]");

                        // we changed from OFF to ON so we try to reconnect
                        scheduleReconnect(500L);
                        startStreamingIfAvailable();

                        break;

                    case BluetoothAdapter.STATE_OFF:
                        Logger3.debug("BLUETOOTH state changed to [STATE_OFF]");
                        // Turning off drops the connection without scheduling a reconnect.
                        resetGatt();

                        break;
                }

                boolean bluetoothEnabled = isBluetoothEnabled();
                AlarmSettings conditions = GlucoseAlarmController.alarmSettings;
                // The alarm presentation is refreshed only when the stored flag actually changes.
                if (conditions.bluetoothEnabled != bluetoothEnabled) {
                    conditions.bluetoothEnabled = bluetoothEnabled;
                    alarmManager.alarmController.refreshAlarmPresentation(GlucoseAlarmController.now(), null);
                }
            }
        }
    };

    /**
     * Synchronized, and it always resets the current connection first. The log rounds down by
     * integer division: 500 ms is logged as "0 seconds".
     */
    public final synchronized void scheduleReconnect(long timeMs) {
        resetGatt();

        if (remoteDevice == null) {
            Logger3.debug("[BLEM] We don't have an active BLE peripheral");
        } else {
            Logger3.debug("Posting retry attempt in " + (timeMs / 1000L) + " seconds");
            // Nothing is posted without a remoteDevice, so a reconnect needs an address resolved
            // by initialize or setActiveDevice.
            Runnable runnable = new ReconnectRunnable(0, this);
            handler.postDelayed(runnable, timeMs);
        }
    }

    public final void startStreamingIfAvailable() {
        Sensor<DateTime> currentSensor = sensorRepository.getCurrentSensor();
        // isInborn is true for the first two constants of SensorState, compared by ordinal, so
        // reordering that enum changes this test.
        int sessionStateOrdinal = SensorState.getState(currentSensor, timeFunctions).ordinal();
        boolean isInborn = sessionStateOrdinal == 0 || sessionStateOrdinal == 1;

        // start the foreground service at startup if it is appropriate for reasons other than
        // device pairing, ex) streaming alarms
        if (isInborn
                && !alarmManager.isSensorLateJoin()
                && currentSensor.getStreamingAvailable()) {
            // Requires all three conditions: isInborn, no late join, and streaming available on
            // the sensor.
            setForegroundServiceRunning(true);
        }
    }

    /**
     * Sets up the Bluetooth adapter, resolves the BLE address of the current sensor and
     * connects via BLE if there is an active device.
     */
    public final void initialize() {
        // Runs in order: get the adapter, resolve the current sensor's device, register the state
        // receiver, reconnect if a serial is stored; the streaming check and the alarm flag
        // refresh at the end run even when no adapter was found.
        BluetoothManager bluetoothManager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);

        if (bluetoothManager == null) {
            Logger3.error("Unable to initialize BluetoothManager.");
        } else {
            adapter = bluetoothManager.getAdapter();

            if (adapter == null) {
                Logger3.error("Unable to obtain a BluetoothAdapter.");
            } else {
                if (sensorRepository != null) {
                    Sensor<DateTime> sessionInProgress = sensorRepository.getCurrentSensor();

                    if (sessionInProgress != null) {
                        Logger3.debug("ADCFSLLINK-11400 [BLEM] querying SAS for getCurrentlySelectedSensor");
                        // The address bytes are printed in reverse order; for example, bytes 01 02
                        // 03 04 05 06 give "06:05:04:03:02:01". The length check guarantees
                        // indices 0 to 5 exist, and longer arrays use only their first six bytes.
                        byte[] currentSensorAddress = sensorRepository.getCurrentSensor().getBleAddress();

                        Logger3.debug("currentSensorAddress is %s", new Object[]{currentSensorAddress});
                        if (currentSensorAddress != null && currentSensorAddress.length > 5) {
                            Logger3.debug("ADCFSLLINK-11400 bleAddressBytes is %s", new Object[]{currentSensorAddress});

                            if (currentSensorAddress.length != 0) {
                                // %02X on a Byte prints a negative value in its unsigned form, so
                                // (byte) 0xA1 gives "A1" and each field stays two digits.
                                String activeBleAddress = String.format(
                                        "%02X:%02X:%02X:%02X:%02X:%02X",
                                        currentSensorAddress[5],
                                        currentSensorAddress[4],
                                        currentSensorAddress[3],
                                        currentSensorAddress[2],
                                        currentSensorAddress[1],
                                        currentSensorAddress[0]
                                );

                                // checkBluetoothAddress accepts only uppercase hex, which %02X
                                // produces; an invalid string leaves remoteDevice unchanged.
                                if (BluetoothAdapter.checkBluetoothAddress(activeBleAddress)) {
                                    // get the new bluetooth device
                                    remoteDevice = adapter.getRemoteDevice(activeBleAddress);
                                }
                            }
                        }
                    }
                }

                Logger3.debug("Startup bluetooth state on = %s", isBluetoothEnabled());
                // The receiver is registered only when an adapter was obtained.
                app.registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

                // This path reconnects only when a serial was stored; if no device was resolved,
                // scheduleReconnect just resets the link.
                if (activeDeviceSerial != null) {
                    // we started up with an active device we should try to connect to it
                    scheduleReconnect(0L);
                }
            }
        }

        // Runs even when the BluetoothManager or the adapter was missing.
        startStreamingIfAvailable();
        boolean bluetoothEnabled = isBluetoothEnabled();
        AlarmSettings conditions = GlucoseAlarmController.alarmSettings;
        if (conditions.bluetoothEnabled != bluetoothEnabled) {
            conditions.bluetoothEnabled = bluetoothEnabled;
            alarmManager.alarmController.refreshAlarmPresentation(GlucoseAlarmController.now(), null);
        }
    }

    @SuppressLint("MissingPermission")
    public final synchronized boolean performWriteOperation(BluetoothGattCharacteristic characteristic, byte[] value, boolean withNotification) {
        Logger3.debug("[BLEM] performWriteOperation, Characteristic: %s, Value: %s, NotificationEnabled: %s", describeCharacteristic(characteristic), value, withNotification);
        boolean isWriteSuccess = true;
        if (withNotification) {
            Logger3.debug("[BLEM] performWriteOperation, Notification Enable!");
            // Using "withNotification" as a flag for a notification write
            // Enable sensor notifications for specified characteristic.
            isWriteSuccess = gatt.setCharacteristicNotification(characteristic, true);
            if (isWriteSuccess) {
                // Write the enable notification value into the CCCD
                BluetoothGattDescriptor notificationDescriptor = characteristic.getDescriptor(cccdUuid);
                isWriteSuccess = notificationDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (isWriteSuccess) {
                    Logger3.debug("[BLEM] performWriteOperation, Descriptor Write!");
                    isWriteSuccess = gatt.writeDescriptor(notificationDescriptor);
                    if (isWriteSuccess) {
                        // The matching completion, onDescriptorWrite, clears this bit through
                        // advanceWriteQueue.
                        pendingWriteMask |= 0x02;
                    }
                }
            }
        } else {
            // The value is stored in the characteristic object first and then sent by
            // writeCharacteristic; completion arrives in onCharacteristicWrite.
            isWriteSuccess = characteristic.setValue(value);
            if (isWriteSuccess) {
                isWriteSuccess = gatt.writeCharacteristic(characteristic);
                if (isWriteSuccess) {
                    pendingWriteMask |= 0x01;
                } else {
                    Logger3.debug("[BLEM] Write CharacteristicFailed");
                }
            } else {
                Logger3.debug("[BLEM] Failed Set value");
            }
        }
        return isWriteSuccess;
    }

    /**
     * Synchronized with advanceWriteQueue and performWriteOperation. A write starts at once only
     * when no write is pending; otherwise it waits in the queue in arrival order.
     */
    public final synchronized void queueWriteOperation(BluetoothGattCharacteristic characteristic, byte[] value, boolean withNotification) {
        Logger3.debug("[BLEM] queueWriteOperation, Queued write operation for characteristic: %s", describeCharacteristic(characteristic));
        // If there is no job currently in progress perform the op 0 => No job currently in progress
        if (0 == pendingWriteMask) {
            Logger3.debug("[BLEM] queueWriteOperation, No job currently in progress, performing write operation...");
            if (!performWriteOperation(characteristic, value, withNotification)) {
                abortConnection("write operation failed");
            }
        }
        // Otherwise queue up the I/O
        else {
            Logger3.debug("[BLEM] queueWriteOperation, Job currently in progress... Adding write operation to queue...");
            WriteOperation writeOperation = new WriteOperation(characteristic, value, withNotification);
            writeQueue.add(writeOperation);
        }
    }

    /**
     * Public interface to BleManager object which aquires the BLE wakeLock.
     */
    public final void acquireWakeLock() {
        // A lock is created only when none is held, so nested acquires share it and the first
        // release ends it: acquire, acquire, release leaves no lock held.
        Logger3.debug("[BLEM] Acquiring the BLE wakelock.");
        if (wakeLock == null) {
            PowerManager powerMgr = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen may be off; it is
            // acquired without a timeout, so it lasts until releaseWakeLock.
            wakeLock = powerMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TorvoDorSAS:BLE_SAS_Wakelock");
            wakeLock.acquire();
        }
    }

    /**
     * Public interface to BleManager object which releases the BLE wakeLock.
     */
    public final void releaseWakeLock() {
        // Calling this with no lock held only writes the log entry.
        Logger3.debug("[BLEM] Releasing the BLE wakelock.");
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * The field is swapped to null under the lock while disconnect and close run outside it, so a
     * concurrent caller sees null and skips the teardown.
     */
    public final void resetGatt() {
        Logger3.debug("[BLEM] Resetting BLE Gatt Connection..");

        BluetoothGatt gatt = null;

        synchronized (this) {
            if ((gatt = this.gatt) != null) {
                this.gatt = null;
            }
        }

        if (gatt != null) {
            try {
                Logger3.debug("[BLEM] Started disconnect....");
                // Disconnect and close are each guarded separately, so a SecurityException from
                // one still lets the other run.
                gatt.disconnect();
            } catch (SecurityException ex) {
                // Most likely cause is missing BLUETOOTH_CONNECT permission
                Logger3.error("[BLEM] Disconnect failed... error: " + ex.getMessage());
            }

            try {
                Logger3.debug("[BLEM] Started closing....");
                gatt.close();
            } catch (SecurityException ex) {
                // Most likely cause is missing BLUETOOTH_CONNECT permission
                Logger3.debug("[BLEM] Closing failed... error: " + ex.getMessage());
            }
        }
    }

    /**
     * Store the active device and connect to it
     * <p>
     * This should be called when pairing to a new sensor
     */
    public final synchronized void setActiveDevice(String serial, byte[] bleAddressBytes, Boolean shouldSleep) {
        // Synchronized, so the optional 6-second sleep blocks the other synchronized methods on
        // this object. Example: a 5-byte address leaves "Unknown", which fails the address check,
        // so the stored address is null, remoteDevice stays null, and the scheduled reconnect
        // posts nothing.
        app.bleDiagnostics.start(app.getApplicationContext());

        String activeBleAddress = "Unknown";

        if (bleAddressBytes.length == 6) {
            activeBleAddress = String.format("%02X:%02X:%02X:%02X:%02X:%02X",
                    bleAddressBytes[5],
                    bleAddressBytes[4],
                    bleAddressBytes[3],
                    bleAddressBytes[2],
                    bleAddressBytes[1],
                    bleAddressBytes[0]);
        } else {
            Logger3.error("Invalid ble address length %d != 6 ", bleAddressBytes.length);
        }

        Logger3.debug("[BLEM] setActiveDevice " + " invoked with \"" + serial + "\", \"" + activeBleAddress + "\"");

        // Re-selecting the current serial returns before the reset, leaving the existing
        // connection intact.
        if (activeDeviceSerial != null && activeDeviceSerial.equals(serial)) {
            return;
        }

        if (serial == null) {
            return;
        }

        resetGatt();

        // Give some time for the stack to sort itself before restarting the gatt.
        if (shouldSleep) {
            try {
                Logger3.info("Delay after disconnect/close");
                Thread.sleep(6000L);
            } catch (InterruptedException e) {
                Logger3.error("Unable to sleep " + e.getMessage());
            }
        }
        Logger3.debug("Restart Gatt");
        // remoteDevice is cleared first so that an invalid address cannot leave the previous
        // sensor's device in place.
        remoteDevice = null;
        activeDeviceAddress = activeBleAddress;
        if (activeDeviceAddress != null) {
            if (BluetoothAdapter.checkBluetoothAddress(activeDeviceAddress)) {
                remoteDevice = adapter.getRemoteDevice(activeDeviceAddress);
            } else {
                activeDeviceAddress = null;
            }
        }

        activeDeviceSerial = serial;
        // helper alias
        SharedPreferences.Editor editor = prefs.edit();
        // apply writes asynchronously; the fields above are already updated for the reconnect that
        // follows.
        editor.putString("_activeDeviceSerialNumber_", activeDeviceSerial);
        editor.putString("_activeDeviceAddress_", activeDeviceAddress);
        editor.apply();

        if (activeDeviceSerial != null) {
            Logger3.debug("[BLEM] Starting BLE connection");
            scheduleReconnect(0L);
        }

        startStreamingIfAvailable();
    }

    /**
     * True only when either of the two config flags is set, an adapter exists, and the adapter
     * reports itself enabled.
     */
    public final boolean isBluetoothEnabled() {
        boolean isBluetoothEnabled = false;
        if (App.config.getBoolean(15) ||
        App.config.getBoolean(82)) {
            if (adapter != null) {
                isBluetoothEnabled = adapter.isEnabled();
            }
        }
        return isBluetoothEnabled;
    }
}
