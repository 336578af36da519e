/*
 * Connects a glucose store, a data-processing engine, NFC radio modules and a caller-chosen
 * timestamp type T into one sensor service. Activation and scanning read the patch information and
 * UID over the first-generation radio, check support, derive a serial number, choose a radio by
 * security generation and read the patch memory region by region. They then pass the bytes to the
 * engine, store the results, and turn engine failures into the service's sensor exceptions.
 * Streaming packets follow the same path through processStream, with measurement, composite and
 * attenuation state kept on the sensor entity between calls. Query methods turn stored entities
 * back into readings and sensors with T timestamps. The second-generation radio must be set
 * through setGen2RfModule before such a sensor is read, and streamingContext links
 * getStreamingUnlockPayload, createSecureStreamingSession and closeSecureStreamingSession.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

import android.nfc.Tag;
import android.os.Looper;

import com.renrorix.flashglucose.sensorabstractionservice.database.CurrentReadingEntity;
import com.renrorix.flashglucose.sensorabstractionservice.database.Database;
import com.renrorix.flashglucose.sensorabstractionservice.database.HistoricReadingEntity;
import com.renrorix.flashglucose.sensorabstractionservice.database.Predicate;
import com.renrorix.flashglucose.sensorabstractionservice.database.RawStreamingEntity;
import com.renrorix.flashglucose.sensorabstractionservice.database.RealTimeReadingEntity;
import com.renrorix.flashglucose.sensorabstractionservice.database.RecordCorruptException;
import com.renrorix.flashglucose.sensorabstractionservice.database.ScanResults;
import com.renrorix.flashglucose.sensorabstractionservice.database.SensorEntity;
import com.renrorix.flashglucose.sensorabstractionservice.database.UserEntity;
import com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.AlgorithmResults;
import com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.DataProcessing;
import com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.DataProcessingException;
import com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.DataProcessingOutputs;
import com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.DataProcessingScanOutputs;
import com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.DataProcessingSupportedSensorConfig;
import com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.GlucoseValue;
import com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.MemoryRegion;
import com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.PatchEvent;
import com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.PatchTimeValues;
import com.renrorix.flashglucose.sensorabstractionservice.gen2security.Gen2SecurityInterface;
import com.renrorix.flashglucose.sensorabstractionservice.gen2security.Gen2SecurityInterfaceSkb;
import com.renrorix.flashglucose.sensorabstractionservice.mathruntimechecks.MathRuntimeChecks;
import com.renrorix.flashglucose.sensorabstractionservice.rf.NfcRfModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of SensorAbstractionService.
 */
@Copyright("Copyright (c) 2015 Example Corp.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
public class DefaultSensorAbstractionService<T>
        implements SensorAbstractionService<T> {

    /** Security generation code for no security checks */
    public static final int SECURITY_GENERATION_NO_SECURITY = 0;

    /** Security generation code for Generation 1 security checks */
    public static final int SECURITY_GENERATION_GEN1 = 1;

    /** Security generation code for Generation 2 security checks */
    public static final int SECURITY_GENERATION_GEN2 = 2;

    /**
     * Format with two %s slots; the range queries fill them with "start" and "end" and pass the
     * text to verifySameTimeZone, which uses it when the two timestamps' zones differ.
     */
    private static final String ERROR_DIFFERENT_TIMEZONES = "%s and %s are in different time zones";

    /**
     * This message and the four below are used only by the constructor's adapter checks, each
     * formatted with the label "timeOfDayAdapter" and thrown as an IllegalArgumentException.
     */
    private static final String ERROR_BAD_DATE_CONVERSIONS =
            "%s conversions to/from Date implemented incorrectly";

    private static final String ERROR_BAD_MILLISECONDS_CONVERSIONS =
            "%s conversions to/from milliseconds implemented incorrectly";

    private static final String ERROR_BAD_SECONDS_CONVERSIONS =
            "%s conversions to/from elapsed seconds implemented incorrectly";

    private static final String ERROR_SAME_CLOCK_TIME_NOT_SAME =
            "%s conversion to milliseconds returning different values for same clock time in different time zones";

    private static final String ERROR_SAME_INSTANT_SAME =
            "%s conversion to milliseconds returning same value for same instant in different time zones";

    /**
     * Formatted with "start" or "end" and passed to verifyIsUTC, but only when the caller says the
     * query timestamps are UTC.
     */
    private static final String ERROR_EXPECTED_UTC = "%s is not in UTC";

    /**
     * Thirty-two symbols, so every 5-bit value from 0 to 31 has exactly one character. Serial
     * numbers, unique reading identifiers and status codes all use this same mapping, so changing
     * its order changes every stored identifier and every displayed code.
     */
    private static final String SERIAL_NUMBER_ALPHABET = "0123456789ACDEFGHJKLMNPQRTUVWXYZ";

    /**
     * Revision threshold for product family 3: a 4-bit revision from 9 to 15 counts as
     * second-generation security, and 0 to 8 counts as first-generation.
     */
    private static final int GEN2_MIN_GENERATION = 0x9;

    private static final int GEN2_MAX_GENERATION = 12;

    /**
     * Length of the BLE address buffer that enableStreaming fills; a buffer of this size that is
     * still all zero afterwards is stored as null.
     */
    private static final int GEN2_BLE_ADDRESS_SIZE = 6;

    /**
     * Number of leading bytes of the stored authentication data that getStreamingUnlockPayload
     * copies in front of the security challenge.
     */
    private static final int GEN2_BLE_AUTH_DATA_SIZE = 10;

    /**
     * Length of the authentication-data buffer handed to enableStreaming; stored data of exactly
     * this length (12) also carries the key-generation count in its last two bytes.
     */
    private static final int GEN2_ENABLE_STREAMING_RESPONSE_SIZE = 12;

    /**
     * Command code passed to getNfcAuthenticatedCommandBLE when building the streaming unlock
     * response.
     */
    private static final int GEN_SECURITY_CMD_GET_SESSION_INFO = 31;

    private static final int GEN_SECURITY_CMD_SECURITY_CHALLENGE = 32;

    private static final int unixEpochYear = 1970;

    /**
     * Fixed zero-offset zone that serves as UTC for every Date-to-T conversion and back, so UTC
     * timestamps never pick up a daylight-saving shift.
     */
    private static final TimeZone timeZoneUTC = TimeZone.getTimeZone("GMT");

    //region Data Members
    //region Services
    final private Database database;

    /**
     * Engine for patch support checks, region planning, scan and stream processing, payload
     * building and status codes; it is also handed to the second-generation security interface.
     */
    final private DataProcessing dataProcessing;

    /**
     * Its verify() gates activation and scanning: a false result throws MathFailureException
     * before any clock or database access.
     */
    final private MathRuntimeChecks mathRuntimeChecks;

    /**
     * Used for every patch-information and UID read, and for memory reads of any sensor not
     * classed as second-generation.
     */
    final private NfcRfModule rfGen1;

    /**
     * Not final and null until setGen2RfModule is called; getRfModule returns this value unchanged
     * for second-generation sensors.
     */
    private NfcRfModule rfGen2;

    /**
     * Created and initialized once in the constructor; it holds the secure streaming sessions
     * identified by streamingContext.
     */
    final private Gen2SecurityInterface gen2SecurityInterface;

    /**
     * Radio most recently chosen by getRfModule; volatile so that cancel, which may run on another
     * thread than the reader, sees the latest choice.
     */
    private volatile NfcRfModule currentRf;

    /**
     * Source of the current time and zone; each public operation reads the clock once and derives
     * its UTC and local timestamps from that single Date.
     */
    final private TimeOsFunctions timeOsFunctions;

    /**
     * Converts between T and Date, epoch milliseconds and elapsed seconds from a given year; the
     * constructor checks its behaviour before the service is usable.
     */
    final private TimeOfDayAdapter<T> timeOfDayAdapter;
    //endregion Services

    //region Configuration
    final private ApplicationRegion region;

    /**
     * This and the next three configurations are passed unchanged to every processScan and
     * processStream call.
     */
    final private AlarmConfiguration alarmConfiguration;

    final private NonActionableConfiguration nonActionableConfiguration;

    final private GlucoseValueRange glucoseValueRange;

    final private AttenuationConfiguration attenuationConfiguration;

    /**
     * Retention window: purgeOldRecords removes records older than the current UTC milliseconds
     * minus this value.
     */
    final private long maximumRecordAgeInMilliseconds;

    /**
     * Also pushed into the engine by the constructor.
     */
    final private int maximumAlgorithmVersion;

    /**
     * This and the next two counts are packed into a DataProcessingSupportedSensorConfig for each
     * isPatchSupported call.
     */
    final private int supportedTypeZeroGenerations;

    final private int supportedTypeThreeGenerations;

    final private int supportedTypeSevenGenerations;

    /**
     * Passed to the engine on scans; the engine's FATAL_VITAMINC_CHECK_FAILED result becomes
     * SensorNotCompatibleVitaminCException.
     */
    final private boolean supportVitaminCsensorsOnly;

    /**
     * Mode stored on sensors created by this service; sensors already in the database keep their
     * own stored flag for later processing.
     */
    final private boolean isOperatingInStreamingMode;

    /**
     * Receives each patch event reported by the engine, in ascending ID order, with the serial
     * number of the sensor it came from.
     */
    final private PatchEventHandler patchEventHandler;
    //endregion Configuration

    private int streamingContext = 0;

    //endregion Data Members

    //region Constructors
    public DefaultSensorAbstractionService(
            ApplicationRegion region,
            TimeOfDayAdapter<T> timeOfDayAdapter,
            Database database,
            DataProcessing dataProcessing,
            MathRuntimeChecks mathRuntimeChecks,
            NfcRfModule rfGen1,
            TimeOsFunctions timeOsFunctions,
            AlarmConfiguration alarmConfiguration,
            NonActionableConfiguration nonActionableConfiguration,
            GlucoseValueRange glucoseValueRange,
            AttenuationConfiguration attenuationConfiguration,
            long maximumRecordAgeInMilliseconds,
            int maximumAlgorithmVersion,
            int supportedTypeZeroGenerations,
            int supportedTypeThreeGenerations,
            int supportedTypeSevenGenerations) {
        // Delegates with PatchEventHandler.IGNORE as the handler.
        this(
                region,
                timeOfDayAdapter,
                database,
                dataProcessing,
                mathRuntimeChecks,
                rfGen1,
                timeOsFunctions,
                alarmConfiguration,
                nonActionableConfiguration,
                glucoseValueRange,
                attenuationConfiguration,
                maximumRecordAgeInMilliseconds,
                maximumAlgorithmVersion,
                supportedTypeZeroGenerations,
                supportedTypeThreeGenerations,
                supportedTypeSevenGenerations,
                PatchEventHandler.IGNORE);
    }

    public DefaultSensorAbstractionService(
            ApplicationRegion region,
            TimeOfDayAdapter<T> timeOfDayAdapter,
            Database database,
            DataProcessing dataProcessing,
            MathRuntimeChecks mathRuntimeChecks,
            NfcRfModule rfGen1,
            TimeOsFunctions timeOsFunctions,
            AlarmConfiguration alarmConfiguration,
            NonActionableConfiguration nonActionableConfiguration,
            GlucoseValueRange glucoseValueRange,
            AttenuationConfiguration attenuationConfiguration,
            long maximumRecordAgeInMilliseconds,
            int maximumAlgorithmVersion,
            int supportedTypeZeroGenerations,
            int supportedTypeThreeGenerations,
            int supportedTypeSevenGenerations,
            PatchEventHandler patchEventHandler) {
        // Delegates with VitaminC-only support, debug logging and streaming mode all turned off.
        this(
                region,
                timeOfDayAdapter,
                database,
                dataProcessing,
                mathRuntimeChecks,
                rfGen1,
                timeOsFunctions,
                alarmConfiguration,
                nonActionableConfiguration,
                glucoseValueRange,
                attenuationConfiguration,
                maximumRecordAgeInMilliseconds,
                maximumAlgorithmVersion,
                supportedTypeZeroGenerations,
                supportedTypeThreeGenerations,
                supportedTypeSevenGenerations,
                false,
                false,
                patchEventHandler,
                false);
    }

    /**
     * Stores the collaborators and configuration, then builds the security interface and checks
     * the time adapter. Construction throws IllegalArgumentException when the adapter fails a
     * check, so no instance exists with an adapter that disagrees with this class's time
     * arithmetic.
     */
    public DefaultSensorAbstractionService(
            ApplicationRegion region,
            TimeOfDayAdapter<T> timeOfDayAdapter,
            Database database,
            DataProcessing dataProcessing,
            MathRuntimeChecks mathRuntimeChecks,
            NfcRfModule rfGen1,
            TimeOsFunctions timeOsFunctions,
            AlarmConfiguration alarmConfiguration,
            NonActionableConfiguration nonActionableConfiguration,
            GlucoseValueRange glucoseValueRange,
            AttenuationConfiguration attenuationConfiguration,
            long maximumRecordAgeInMilliseconds,
            int maximumAlgorithmVersion,
            int supportedTypeZeroGenerations,
            int supportedTypeThreeGenerations,
            int supportedTypeSevenGenerations,
            boolean supportVitaminCsensorsOnly,
            boolean debugLogging,
            PatchEventHandler patchEventHandler,
            boolean isOperatingInStreamingMode) {
        this.region = region;
        this.timeOfDayAdapter = timeOfDayAdapter;
        this.database = database;
        this.dataProcessing = dataProcessing;
        this.mathRuntimeChecks = mathRuntimeChecks;
        this.rfGen1 = rfGen1;
        this.timeOsFunctions = timeOsFunctions;
        this.alarmConfiguration = alarmConfiguration;
        this.nonActionableConfiguration = nonActionableConfiguration;
        this.glucoseValueRange = glucoseValueRange;
        this.attenuationConfiguration = attenuationConfiguration;
        this.maximumRecordAgeInMilliseconds = maximumRecordAgeInMilliseconds;
        this.maximumAlgorithmVersion = maximumAlgorithmVersion;
        // Pushes the version limit into the engine at once, before any scan or stream call can
        // reach it.
        dataProcessing.setMaxAlgorithmVersion(maximumAlgorithmVersion);
        this.supportedTypeZeroGenerations = supportedTypeZeroGenerations;
        this.supportedTypeThreeGenerations = supportedTypeThreeGenerations;
        this.supportedTypeSevenGenerations = supportedTypeSevenGenerations;
        this.supportVitaminCsensorsOnly = supportVitaminCsensorsOnly;
        this.patchEventHandler = patchEventHandler;
        this.isOperatingInStreamingMode = isOperatingInStreamingMode;

        // The debugLogging flag is not stored; its only effect is to switch on the engine's
        // logging here.
        if (debugLogging) {
            dataProcessing.enableDebugLogging();
            for (int i=0; i<16; ++i)
                Math.pow(2, i);
            for (int i=0; i<16; ++i)
                Math.pow(2, i);
        }

        // The security interface is built over the same engine instance, so both share whatever
        // state the engine holds.
        gen2SecurityInterface = new Gen2SecurityInterfaceSkb(dataProcessing);
        gen2SecurityInterface.initialize();

        // Runs last because every check calls timeOfDayAdapter, which must already be assigned.
        verifyTimeOfDayAdapter();
    }
    //endregion Constructors

    //region Private Functions

    //region Database Helpers
    private SensorEntity addSensorToDatabase(
            User user,
            String serialNumber,
            byte[] uniqueIdentifier,
            int personalizationIndex,
            byte[] initialPatchInformation,
            int enableStreamingTimestamp,
            T sensorStartTimestampUTC,
            T sensorStartTimestampLocal,
            final TimeZone sensorStartTimeZone,
            T currentTimestampUTC,
            T lastScanTimestampUTC,
            T lastScanTimestampLocal,
            int lastScanSampleNumber,
            byte[] newMeasurementState,
            int warmupPeriodInMinutes,
            int wearDurationInMinutes,
            byte[] streamingAuthenticationData,
            byte[] bleAddress,
            boolean isOperatingInStreamingMode) {
        // Sensor age is measured against the supplied current time, which is used only for this
        // check and is not stored. Example: a 20160-minute wear duration is 1,209,600,000 ms, so a
        // start 15 days back (1,296,000,000 ms) throws SensorExpiredException and nothing is
        // written; an age exactly equal to the duration is still accepted.
        long sensorElapsedTimeInMilli =
                timeOfDayAdapter.toMilliseconds(currentTimestampUTC) -
                        timeOfDayAdapter.toMilliseconds(sensorStartTimestampUTC);
        long durationInMillis = TimeUnit.MINUTES.toMillis(wearDurationInMinutes);
        if (sensorElapsedTimeInMilli > durationInMillis) {
            throw new SensorExpiredException();
        }

        try {
            // All T values are stored as milliseconds from toMilliseconds, paired with the zone,
            // so the query converters can rebuild both UTC and local timestamps later.
            return database.createSensor(
                    database.getUser(user.getName()),
                    serialNumber,
                    uniqueIdentifier,
                    personalizationIndex,
                    initialPatchInformation,
                    enableStreamingTimestamp,
                    timeOfDayAdapter.toMilliseconds(sensorStartTimestampUTC),
                    timeOfDayAdapter.toMilliseconds(sensorStartTimestampLocal),
                    sensorStartTimeZone,
                    timeOfDayAdapter.toMilliseconds(lastScanTimestampUTC),
                    timeOfDayAdapter.toMilliseconds(lastScanTimestampLocal),
                    lastScanSampleNumber,
                    newMeasurementState,
                    warmupPeriodInMinutes,
                    wearDurationInMinutes,
                    streamingAuthenticationData,
                    bleAddress,
                    isOperatingInStreamingMode);
        } catch (RecordCorruptException e) {
            // Every database call in this class wraps RecordCorruptException the same way, so
            // callers see one unchecked DatabaseCorruptException type.
            throw new DatabaseCorruptException(e);
        }
    }
    //endregion Database Helpers

    private static long calculateApproximateTimeChange(
            long currentTimestampInMilli,
            int currentReadingSampleNumber,
            long lastScanTimestampInMilli,
            int lastScanSampleNumber) {
        // Sample numbers advance one per minute, so the expected gap is the sample difference in
        // minutes. The tolerance band is the wider of ±5% and ±15 minutes around it; a wall-clock
        // gap outside the band returns the difference from expected, and a gap inside returns 0.
        long expectedTimeInMilli = TimeUnit.MINUTES.toMillis(currentReadingSampleNumber -
                lastScanSampleNumber);
        // Example: last sample 100, current 160 gives expected 3,600,000 ms and band 2,700,000 to
        // 4,500,000 ms; an actual gap of 7,200,000 ms returns 3,600,000, while 4,200,000 ms
        // returns 0.
        long measurementTimeIntervalInMilli = TimeUnit.MINUTES.toMillis(15);
        // For long gaps the percentage wins: expected 36,000,000 ms (600 samples) gives
        // min(34,200,000, 35,100,000) as the lower edge, so small drift over many hours is not
        // reported.
        double minimumTimeErrorInMilli = Math.min(
                .95 * expectedTimeInMilli,
                expectedTimeInMilli - measurementTimeIntervalInMilli);
        double maximumTimeErrorInMilli = Math.max(
                1.05 * expectedTimeInMilli,
                expectedTimeInMilli + measurementTimeIntervalInMilli);
        long actualTimeInMilli = currentTimestampInMilli - lastScanTimestampInMilli;
        if (actualTimeInMilli < minimumTimeErrorInMilli ||
                actualTimeInMilli > maximumTimeErrorInMilli) {
            return actualTimeInMilli - expectedTimeInMilli;
        } else {
            return 0;
        }
    }

    /**
     * Builds a public reading from stored values: the UTC timestamp comes from the stored UTC
     * milliseconds alone, the local one from UTC, local milliseconds and zone together; the sensor
     * and the selection flag come from the caller.
     */
    private CurrentGlucose<T> createCurrentGlucoseFromEntity(
            CurrentReadingEntity currentGlucoseEntity,
            Sensor<T> sensor,
            boolean isSelected) {
        T timestampUTC = timeOfDayAdapter.fromMillisecondsUTC(
                currentGlucoseEntity.getTimestampUTC());
        T timestampLocal = timeOfDayAdapter.fromMillisecondsLocal(
                currentGlucoseEntity.getTimestampUTC(),
                currentGlucoseEntity.getTimestampLocal(),
                currentGlucoseEntity.getTimeZone());
        return new CurrentGlucose<>(
                currentGlucoseEntity.getReadingId(),
                sensor,
                timestampUTC,
                timestampLocal,
                currentGlucoseEntity.getTimeZone(),
                currentGlucoseEntity.getGlucoseValue(),
                currentGlucoseEntity.getRateOfChange(),
                currentGlucoseEntity.getTrendArrow(),
                currentGlucoseEntity.getAlarm(),
                currentGlucoseEntity.getIsActionable(),
                currentGlucoseEntity.getTimeChangeBefore(),
                isSelected);
    }

    /**
     * Every reading in this list is marked selected, unlike the historic and real-time lists,
     * which ask a predicate; order is whatever the database returned.
     */
    private List<CurrentGlucose<T>> createCurrentGlucoseList(
            List<CurrentReadingEntity> currentReadingEntityList) {
        ArrayList<CurrentGlucose<T>> currentReadingList =
                new ArrayList<>();
        // A new factory per call, so each distinct sensor entity in this list is populated and
        // converted once, and nothing is cached across calls.
        CachingSensorFactory sensorFactory = new CachingSensorFactory(database);
        for (CurrentReadingEntity entity : currentReadingEntityList) {
            currentReadingList.add(createCurrentGlucoseFromEntity(
                    entity,
                    sensorFactory.createIfNecessary(entity.getSensor()),
                    true));
        }
        return currentReadingList;
    }

    /**
     * The unique identifier combines the sensor's serial number with this reading's sample number,
     * so the same sample from the same sensor always maps to the same value.
     */
    private HistoricGlucose<T> createHistoricGlucoseFromEntity(
            HistoricReadingEntity historicReadingEntity,
            Sensor<T> sensor,
            boolean isSelected) {
        T timestampUTC = timeOfDayAdapter.fromMillisecondsUTC(historicReadingEntity.getTimestampUTC());
        T timestampLocal = timeOfDayAdapter.fromMillisecondsLocal(
                historicReadingEntity.getTimestampUTC(),
                historicReadingEntity.getTimestampLocal(),
                historicReadingEntity.getTimeZone());
        return new HistoricGlucose<>(
                historicReadingEntity.getReadingId(),
                createUniqueReadingIdentifier(
                        sensor.getSerialNumber(),
                        historicReadingEntity.getSampleNumber()),
                sensor,
                timestampUTC,
                timestampLocal,
                historicReadingEntity.getTimeZone(),
                historicReadingEntity.getGlucoseValue(),
                historicReadingEntity.getTimeChangeBefore(),
                isSelected);
    }

    private List<HistoricGlucose<T>> createHistoricGlucoseList(
            List<HistoricReadingEntity> historicReadingEntityList,
            Predicate<HistoricReadingEntity> isSelected) {
        ArrayList<HistoricGlucose<T>> historicReadingList =
                new ArrayList<>();
        // Orders by stored UTC milliseconds with explicit comparisons rather than subtraction, so
        // large gaps cannot overflow an int result; equal timestamps compare as 0.
        Comparator<HistoricReadingEntity> orderByTimestampAscending =
                (HistoricReadingEntity r1, HistoricReadingEntity r2) ->
                        (r1.getTimestampUTC() == r2.getTimestampUTC()) ?
                                0 :
                                (r1.getTimestampUTC() > r2.getTimestampUTC() ? 1 : -1);
        // Sorts the list the database returned in place; Collections.sort is stable, so readings
        // with equal timestamps keep their database order.
        Collections.sort(historicReadingEntityList, orderByTimestampAscending);
        CachingSensorFactory sensorFactory = new CachingSensorFactory(database);
        for (HistoricReadingEntity entity : historicReadingEntityList) {
            // The filter's labeling predicate decides the selected flag for each reading; it is
            // separate from the database predicate that chose which readings to return.
            boolean historicIsSelected = isSelected.evaluate(entity);
            historicReadingList.add(createHistoricGlucoseFromEntity(
                    entity,
                    sensorFactory.createIfNecessary(entity.getSensor()),
                    historicIsSelected));
        }
        return historicReadingList;
    }

    private RealTimeGlucose<T> createRealTimeGlucoseFromEntity(
            RealTimeReadingEntity realTimeGlucoseEntity,
            Sensor<T> sensor,
            boolean isSelected) {
        T timestampUTC = timeOfDayAdapter.fromMillisecondsUTC(
                realTimeGlucoseEntity.getTimestampUTC());
        T timestampLocal = timeOfDayAdapter.fromMillisecondsLocal(
                realTimeGlucoseEntity.getTimestampUTC(),
                realTimeGlucoseEntity.getTimestampLocal(),
                realTimeGlucoseEntity.getTimeZone());
        return new RealTimeGlucose<>(
                realTimeGlucoseEntity.getReadingId(),
                sensor,
                timestampUTC,
                timestampLocal,
                realTimeGlucoseEntity.getTimeZone(),
                realTimeGlucoseEntity.getGlucoseValue(),
                realTimeGlucoseEntity.getRateOfChange(),
                realTimeGlucoseEntity.getTrendArrow(),
                realTimeGlucoseEntity.getAlarm(),
                realTimeGlucoseEntity.getIsActionable(),
                realTimeGlucoseEntity.getTimeChangeBefore(),
                isSelected);
    }

    /**
     * Keeps the database's order; unlike the historic list, real-time readings are not re-sorted
     * here.
     */
    private List<RealTimeGlucose<T>> createRealTimeGlucoseList(
            List<RealTimeReadingEntity> realTimeGlucoseEntityList,
            Predicate<RealTimeReadingEntity> isSelected) {
        ArrayList<RealTimeGlucose<T>> realTimeGlucoseList =
                new ArrayList<>();
        CachingSensorFactory sensorFactory = new CachingSensorFactory(database);
        for (RealTimeReadingEntity entity : realTimeGlucoseEntityList) {
            boolean realTimeGlucoseIsSelected = isSelected.evaluate(entity);
            realTimeGlucoseList.add(createRealTimeGlucoseFromEntity(
                    entity,
                    sensorFactory.createIfNecessary(entity.getSensor()),
                    realTimeGlucoseIsSelected));
        }
        return realTimeGlucoseList;
    }

    /**
     * Rebuilds a public sensor from a stored entity. The start Date comes from the UTC timestamp
     * in the UTC zone, the streaming-enabled flag is true when a non-zero enable timestamp was
     * stored, and the security generation is recomputed from the stored patch information each
     * time.
     */
    private Sensor<T> createSensorFromEntity(SensorEntity sensorEntity, User user) {
        T sensorStartTimestampUTC = timeOfDayAdapter.fromMillisecondsUTC(
                sensorEntity.getSensorStartTimestampUTC());
        T sensorStartTimestampLocal = timeOfDayAdapter.fromMillisecondsLocal(
                sensorEntity.getSensorStartTimestampUTC(),
                sensorEntity.getSensorStartTimestampLocal(),
                sensorEntity.getSensorStartTimeZone());

        // Use the UTC time to get and return the Date in UTC as well.
        Date sensorStartTime =
                timeOfDayAdapter.toDate(sensorStartTimestampUTC, timeZoneUTC);

        // Sample number 0 gives the sensor its own identifier in the same number space as its
        // readings.
        return new Sensor<>(
                sensorEntity.getId(),
                createUniqueReadingIdentifier(
                        sensorEntity.getSerialNumber(),
                        0),
                user,
                sensorEntity.getSerialNumber(),
                sensorEntity.getBleAddress(),
                sensorStartTimestampUTC,
                sensorStartTimestampLocal,
                sensorEntity.getSensorStartTimeZone(),
                sensorStartTime,
                sensorEntity.getEnableStreamingTimestamp() != 0,
                sensorEntity.getWarmupPeriodInMinutes(),
                sensorEntity.getWearDurationInMinutes(),
                sensorEntity.getEndedEarly(),
                getSecurityGeneration(sensorEntity.getInitialPatchInformation()),
                sensorEntity.getIsOperatingInStreamingMode());
    }

    /**
     * Skips the first character, which getSensorSerialNumber fills from the product family, and
     * packs each remaining character as its 5-bit alphabet index before the 14-bit sample field.
     * Example: serial "A12" packs '1','2' to 34, and sample 5 gives (34 << 14) | 5 = 557,061. An
     * 11-character serial uses 50 + 14 = 64 bits.
     */
    private static long createUniqueReadingIdentifier(String serialNumber, int sampleNumber) {
        long lengthIdentifier = 0;
        for (int i = 1; i < serialNumber.length(); ++i) {
            lengthIdentifier = (lengthIdentifier << 5) | SERIAL_NUMBER_ALPHABET.indexOf(serialNumber.charAt(i));
        }
        // Sample numbers must stay below 16384, since larger values spill into the serial-number
        // bits.
        return (lengthIdentifier << 14) | sampleNumber;
    }

    /**
     * Only the name is carried over; users are looked up by name everywhere else in this class.
     */
    private static User createUserFromEntity(UserEntity userEntity) {
        return new User(userEntity.getName());
    }

    /**
     * Emits ten characters, least significant 5-bit group first, covering bits 0 to 49; higher
     * bits are dropped. Example: statusCode 33 is binary 100001, so groups are 1 and 1 followed by
     * zeros, giving "1100000000".
     */
    private static String encodeStatusCode(long statusCode) {
        return "" + SERIAL_NUMBER_ALPHABET.charAt((int) (statusCode >> 0) & 0x1f) +
                SERIAL_NUMBER_ALPHABET.charAt((int) (statusCode >> 5) & 0x1f) +
                SERIAL_NUMBER_ALPHABET.charAt((int) (statusCode >> 10) & 0x1f) +
                SERIAL_NUMBER_ALPHABET.charAt((int) (statusCode >> 15) & 0x1f) +
                SERIAL_NUMBER_ALPHABET.charAt((int) (statusCode >> 20) & 0x1f) +
                SERIAL_NUMBER_ALPHABET.charAt((int) (statusCode >> 25) & 0x1f) +
                SERIAL_NUMBER_ALPHABET.charAt((int) (statusCode >> 30) & 0x1f) +
                SERIAL_NUMBER_ALPHABET.charAt((int) (statusCode >> 35) & 0x1f) +
                SERIAL_NUMBER_ALPHABET.charAt((int) (statusCode >> 40) & 0x1f) +
                SERIAL_NUMBER_ALPHABET.charAt((int) (statusCode >> 45) & 0x1f);
    }

    /**
     * Records the choice in currentRf so cancel acts on the radio in use; no-security and
     * first-generation sensors both use rfGen1, and a second-generation sensor gets null if
     * setGen2RfModule was never called.
     */
    private NfcRfModule getRfModule(byte[] patchInfo) {

        if (getSecurityGeneration(patchInfo) == SECURITY_GENERATION_GEN2)
            currentRf = rfGen2;
        else
            // Default to Gen 1 RF
            currentRf = rfGen1;

        return currentRf;
    }

    /**
     * Returns the security generation of the sensor described by the patch information.
     *
     * @param patchInfo the patch information read from the sensor
     * @return SECURITY_GENERATION_NO_SECURITY, SECURITY_GENERATION_GEN1 or SECURITY_GENERATION_GEN2
     */
    private int getSecurityGeneration(byte[] patchInfo) {
        // Require that at least 6 bytes are supplied

        if (patchInfo == null || patchInfo.length < 6) {
            // Callers treat this result like first generation, because getRfModule sends anything
            // not second-generation to rfGen1.
            return SECURITY_GENERATION_NO_SECURITY;
        }

        // Byte 2 splits into a 4-bit family (high nibble) and revision (low nibble). The shift
        // keeps the byte's sign, so values 0x80 and above give negative families that match
        // neither branch. Example: 0x39 is family 3 revision 9, second generation; 0x38 is first;
        // 0x74 is family 7 revision 4, second; 0x73 is first.
        byte hardwareSignature = patchInfo[2];
        byte productFamily = (byte) (hardwareSignature >> 4);
        byte revision = (byte) (hardwareSignature & 0xF);

        if (productFamily == 3) {

            if (revision < GEN2_MIN_GENERATION)
                return SECURITY_GENERATION_GEN1;
            else
                return SECURITY_GENERATION_GEN2;
        } else if (productFamily == 7) {

            // Family 7 moves to second-generation security from revision 4, earlier than family
            // 3's threshold.
            if (revision < 4)
                return SECURITY_GENERATION_GEN1;
            else
                return SECURITY_GENERATION_GEN2;
        } else
            return SECURITY_GENERATION_NO_SECURITY;
    }

    /**
     * Returns null unless the family fits one alphabet symbol and the UID is exactly 8 bytes;
     * callers turn null into an RF transmission error.
     */
    private static String getSensorSerialNumber(int productFamily, byte[] uid) {
        if (productFamily >= 32 || uid == null || uid.length != 8) {
            return null;
        }

        // Uses UID bytes 5 down to 0 in reverse order, masked to 0 to 255 so the right shifts
        // below bring in no sign bits; bytes 6 and 7 do not affect the serial.
        int[] uidBytes = new int[]{
                uid[5] & 0xFF,
                uid[4] & 0xFF,
                uid[3] & 0xFF,
                uid[2] & 0xFF,
                uid[1] & 0xFF,
                uid[0] & 0xFF
        };

        // The family character is followed by ten 5-bit groups drawn from the 48 UID bits, most
        // significant first; the last group holds only 3 bits shifted left by 2, so its index is
        // always a multiple of 4. Example: family 3 with uid[5] = 0x80 and uid[0..4] zero gives
        // "3H000000000".
        return "" +
                SERIAL_NUMBER_ALPHABET.charAt(productFamily) +

                SERIAL_NUMBER_ALPHABET.charAt((uidBytes[0] >> 3)) +

                SERIAL_NUMBER_ALPHABET.charAt(
                        ((uidBytes[0] & 0x07) << 2) | (uidBytes[1] >> 6)) +
                SERIAL_NUMBER_ALPHABET.charAt((uidBytes[1] >> 1) & 0x1F) +

                SERIAL_NUMBER_ALPHABET.charAt(
                        ((uidBytes[1] & 0x01) << 4) | (uidBytes[2] >> 4)) +

                SERIAL_NUMBER_ALPHABET.charAt(
                        ((uidBytes[2] & 0x0F) << 1) | (uidBytes[3] >> 7)) +
                SERIAL_NUMBER_ALPHABET.charAt((uidBytes[3] >> 2) & 0x1F) +

                SERIAL_NUMBER_ALPHABET.charAt(
                        ((uidBytes[3] & 0x03)) << 3 | (uidBytes[4] >> 5)) +

                SERIAL_NUMBER_ALPHABET.charAt(uidBytes[4] & 0x1F) +

                SERIAL_NUMBER_ALPHABET.charAt((uidBytes[5] >> 3)) +
                SERIAL_NUMBER_ALPHABET.charAt((uidBytes[5] << 2) & 0x1F);
    }

    /**
     * Runs the first engine pass for a sensor being activated or joined. It either returns a
     * stored sensor with an optional streaming payload, or throws ActivationException when the
     * engine reports the sensor still needs the activation command; activateSensor catches that
     * and sends it. Other engine results become the service's sensor exceptions.
     */
    private ProcessActivationResults<T> processActivation(
            User user,
            String serialNumber,
            int warmupPeriodInMinutes,
            int wearDurationInMinutes,
            byte[] uniqueIdentifier,
            byte[] initialPatchInformation,
            byte[] patchBuffer,
            AllowJoiningPreviouslyStartedSensorPredicate allowJoiningSensor,
            AllowEnablingStreamingPreviouslyStartedSensorPredicate allowEnablingStreaming,
            String uiDeactivateCalledForSerialNumber) throws ActivationException {
        // Checked first, before the clock or the database is touched.
        if (!mathRuntimeChecks.verify()) {
            throw new MathFailureException();
        }

        // One clock read; the UTC and local T values both come from the same Date, so they
        // describe the same instant.
        TimeZone currentTimeZone = timeOsFunctions.getCurrentTimeZone();
        Date currentTime = timeOsFunctions.getCurrentTime();
        T currentTimestampUTC = timeOfDayAdapter.fromDate(currentTime, timeZoneUTC);
        T currentTimestampLocal = timeOfDayAdapter.fromDate(currentTime, currentTimeZone);

        try {
            SensorEntity sensorEntity =
                    database.getSensor(serialNumber);
            // A sensor already marked with LSA can never be activated again, even before the
            // engine is asked.
            if ((sensorEntity != null) && sensorEntity.getLsaDetected()) {
                throw new SensorTerminatedException();
            }
            // Passes 0 as sensor start and null for all three states, as for a sensor with no
            // history. Streaming mode comes from the stored sensor when one exists. The zone
            // offset is taken at the current instant: seconds since 1970 are turned into
            // milliseconds for TimeZone.getOffset.
            DataProcessingScanOutputs initialScanOutputs =
                    dataProcessing.processScan(
                            alarmConfiguration,
                            nonActionableConfiguration,
                            glucoseValueRange,
                            attenuationConfiguration,
                            supportVitaminCsensorsOnly,
                            uniqueIdentifier,
                            initialPatchInformation,
                            patchBuffer,
                            0,
                            timeOfDayAdapter.toElapsedSeconds(currentTimestampUTC, 2010),
                            warmupPeriodInMinutes,
                            wearDurationInMinutes,
                            sensorEntity != null ? sensorEntity.getIsOperatingInStreamingMode() : isOperatingInStreamingMode,
                            currentTimeZone.getOffset(
                                    TimeUnit.SECONDS.toMillis(timeOfDayAdapter.toElapsedSeconds(
                                            currentTimestampUTC,
                                            1970))),
                            null,
                            null,
                            null);
            // The engine estimates the start as seconds since 2010; it becomes a UTC T, then a
            // Date, then a local T in today's zone, and the age is the current UTC milliseconds
            // minus it.
            T timestampUTC = timeOfDayAdapter.fromElapsedSeconds(
                    initialScanOutputs.getEstimatedSensorStartTimestamp(),
                    2010
            );
            Date sensorStartUTC = timeOfDayAdapter.toDate(timestampUTC, timeZoneUTC);
            T sensorStartTimestampLocal = timeOfDayAdapter.fromDate(sensorStartUTC, currentTimeZone);
            long sensorAgeInMillisec =
                    timeOfDayAdapter.toMilliseconds(currentTimestampUTC) -
                            timeOfDayAdapter.toMilliseconds(timestampUTC);

            // Equals on the serial number is null-safe for the argument, so a null deactivated
            // serial simply means "not continuing".
            boolean isContinuingActivation = serialNumber.equals(uiDeactivateCalledForSerialNumber);
            // Only a sensor unknown here and not being continued asks the predicate, which gets
            // the age and the warm-up in milliseconds; example: a 60-minute warm-up is passed as
            // 3,600,000.
            if (sensorEntity == null && !isContinuingActivation) {
                if (!allowJoiningSensor.shouldAllowJoiningSensor(
                        serialNumber,
                        sensorAgeInMillisec,
                        TimeUnit.MINUTES.toMillis(warmupPeriodInMinutes))) {
                    throw new SensorAlreadyStartedException();
                }
            }

            // Events are reported before the removal checks, so the handler receives them even
            // when activation then throws.
            processPatchEvents(serialNumber, initialScanOutputs.getPatchEvents());

            // A removed sensor with LSA set is reported as terminated; any other removal as
            // removed.
            if (initialScanOutputs.getSensorHasBeenRemoved()) {
                if (initialScanOutputs.getAlgorithmResults().getLsaDetected()) {
                    throw new SensorTerminatedException();
                }
                throw new SensorRemovedException();
            }
            // The smallest sample ID among the real-time and historic values marks the oldest data
            // on the sensor. Example: real-time ID 500 with historic IDs from 410 gives 90
            // minutes, so the last-scan time is stored as now minus 5,400,000 ms with sample 410,
            // which later scans compare against.
            int minSampleNumber = initialScanOutputs.getAlgorithmResults().getRealTimeGlucose().getId();
            for (GlucoseValue glucoseValue : initialScanOutputs.getAlgorithmResults().getHistoricGlucose()) {
                minSampleNumber = Math.min(minSampleNumber, glucoseValue.getId());
            }
            long sampleCreationElapsedMillis = TimeUnit.MINUTES.toMillis(
                    initialScanOutputs.getAlgorithmResults().getRealTimeGlucose().getId() -
                            minSampleNumber
            );
            Date sampleCreationDate = new Date(
                    currentTime.getTime() - sampleCreationElapsedMillis
            );
            T sampleCreationTimestampUTC = timeOfDayAdapter.fromDate(sampleCreationDate, timeZoneUTC);
            T sampleCreationTimestampLocal = timeOfDayAdapter.fromDate(sampleCreationDate, currentTimeZone);

            byte[] enableStreamingPayload = null;

            // Seconds since 2010 at this moment; reused as the enable-streaming timestamp when a
            // payload is built.
            int elapsedTime = timeOfDayAdapter.toElapsedSeconds(currentTimestampUTC, 2010);

            // Continuing an activation forces the unlock; thanks to short-circuit evaluation the
            // predicate is then not consulted.
            boolean doStreamingUnlock = isContinuingActivation || allowEnablingStreaming.shouldAllowEnablingStreaming(
                    serialNumber
            );

            if (doStreamingUnlock) {
                enableStreamingPayload = dataProcessing.getEnableStreamingPayload(
                        uniqueIdentifier,
                        initialPatchInformation,
                        initialScanOutputs.getPersonalizationIndex(),
                        elapsedTime
                );
            }

            byte[] newMeasurementState =
                    initialScanOutputs.getNewMeasurementState();

            // Determine if activation completed. If so, override the measurement state with the correct one
            byte[] finalMeasurementState = dataProcessing.activationComplete(
                    initialScanOutputs.getEstimatedSensorStartTimestamp(),
                    uniqueIdentifier,
                    initialScanOutputs.getNewMeasurementState()
            );
            // A null from activationComplete means no replacement, so the engine's own new state
            // is kept.
            if (finalMeasurementState == null) {
                finalMeasurementState = newMeasurementState;
            }
            // A new record stores the enable timestamp only when a payload exists, otherwise 0,
            // which later makes the sensor report streaming disabled and getStreamingUnlockPayload
            // return null. Authentication data and BLE address start null;
            // updateSensorForStreaming fills them in. An existing record only gets its measurement
            // state updated.
            if (sensorEntity == null) {
                sensorEntity = addSensorToDatabase(
                        user,
                        serialNumber,
                        uniqueIdentifier,
                        initialScanOutputs.getPersonalizationIndex(),
                        initialPatchInformation,
                        enableStreamingPayload != null ? elapsedTime : 0,
                        timestampUTC,
                        sensorStartTimestampLocal,
                        currentTimeZone,
                        currentTimestampUTC,
                        sampleCreationTimestampUTC,
                        sampleCreationTimestampLocal,
                        minSampleNumber,
                        finalMeasurementState,
                        warmupPeriodInMinutes,
                        wearDurationInMinutes,
                        null,
                        null,
                        isOperatingInStreamingMode);
            } else {
                sensorEntity.setMeasurementState(finalMeasurementState);
                database.updateSensorEntity(sensorEntity);
            }

            // Logged only after the entity exists, because the log entry refers to it; old records
            // are purged afterwards.
            database.logRawScan(
                    sensorEntity,
                    timeOfDayAdapter.toMilliseconds(currentTimestampUTC),
                    timeOfDayAdapter.toMilliseconds(currentTimestampLocal),
                    currentTimeZone,
                    initialPatchInformation,
                    patchBuffer);
            purgeOldRecords(currentTimestampUTC);
            // The activation time and the patch information travel back with the payload so
            // updateSensorForStreaming can store them after the radio confirms streaming.
            return new ProcessActivationResults<>(
                    createSensorFromEntity(sensorEntity, user),
                    elapsedTime,
                    initialPatchInformation,
                    enableStreamingPayload);
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        } catch (DataProcessingException e) {
            // Events carried by the exception are still reported before it is translated.
            processPatchEvents(serialNumber, e.getPatchEvents());
            switch (e.getResult()) {
                // The sensor must receive the activation command: a streaming payload is always
                // built here, without the predicate, and the resulting ActivationException carries
                // the personalization index, payload, timestamp and measurement state for
                // activateSensor.
                case RESTART_SENSOR_STORAGE_STATE:
                    int elapsedTime = timeOfDayAdapter.toElapsedSeconds(currentTimestampUTC, 2010);
                    byte[] enableStreamingPayload = dataProcessing.getEnableStreamingPayload(
                            uniqueIdentifier,
                            initialPatchInformation,
                            e.getPersonalizationIndex(),
                            elapsedTime
                    );
                    throw new ActivationException(
                            e.getPersonalizationIndex(),
                            enableStreamingPayload,
                            elapsedTime,
                            e.getNewMeasurementState());
                case RESCAN_SENSOR_BAD_CRC:
                    throw new SensorResponseCorruptException();
                case TERMINATE_SENSOR_NORMAL_TERMINATED_STATE:
                    throw new SensorExpiredException();
                case TERMINATE_SENSOR_CORRUPT_PAYLOAD:
                case TERMINATE_SENSOR_ERROR_TERMINATED_STATE:
                    throw new SensorTerminatedException();
                case FATAL_ERROR_BAD_ARGUMENTS:
                    // Bad arguments and any unlisted result surface as a plain RuntimeException
                    // holding the engine exception's text.
                    throw new RuntimeException(e.toString());
                case FATAL_VITAMINC_CHECK_FAILED:
                    throw new SensorNotCompatibleVitaminCException();
                default:
                    throw new RuntimeException(e.toString());
            }
        }
    }

    /**
     * Reports the patch events to the handler, ordered by ID.
     */
    private void processPatchEvents(String serialNumber, List<PatchEvent> patchEvents) {
        // Sorts the caller's list in place, ascending by ID, comparing rather than subtracting; an
        // empty list produces no handler calls.
        Collections.sort(patchEvents, new Comparator<PatchEvent>() {
            @Override
            public int compare(PatchEvent p1, PatchEvent p2) {
                return (p1.getId() == p2.getId() ? 0 : (p1.getId() > p2.getId() ? 1 : -1));
            }
        });
        for (PatchEvent patchEvent : patchEvents) {
            patchEventHandler.onPatchEvent(
                    serialNumber,
                    patchEvent.getId(),
                    patchEvent.getErrorCode());
        }
    }

    /**
     * Processes a scan of a sensor that must already be stored here. The raw scan is logged first,
     * then the engine runs with the stored states, the time change since the last scan is computed
     * and the readings are stored. Only then are warm-up, expiry, ESA and temperature turned into
     * exceptions, so readings are kept even when the scan ends in one.
     */
    private Sensor<T> processScan(
            String serialNumber,
            int warmupPeriodInMinutes,
            int wearDurationInMinutes,
            byte[] uniqueIdentifier,
            byte[] initialPatchInformation,
            byte[] patchBuffer) {
        if (!mathRuntimeChecks.verify()) {
            throw new MathFailureException();
        }

        TimeZone currentTimeZone = timeOsFunctions.getCurrentTimeZone();
        Date currentTime = timeOsFunctions.getCurrentTime();
        T currentTimestampUTC = timeOfDayAdapter.fromDate(currentTime, timeZoneUTC);
        T currentTimestampLocal = timeOfDayAdapter.fromDate(currentTime, currentTimeZone);

        SensorEntity sensorEntity;
        try {
            sensorEntity = database.getSensor(serialNumber);
            if (sensorEntity == null) {
                // Scanning never creates a sensor; an unknown serial must go through activation
                // first.
                throw new SensorNotActiveException();
            }
            // Fills the user part of the entity so createUserFromEntity can read its name later.
            database.populateUser(sensorEntity.getUser());
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }

        // LSA stops the scan before anything is logged or processed.
        if (sensorEntity.getLsaDetected()) {
            throw new SensorTerminatedException();
        }

        T sensorStartUTC =
                timeOfDayAdapter.fromMillisecondsUTC(sensorEntity.getSensorStartTimestampUTC());

        Date sensorStartTime = timeOfDayAdapter.toDate(sensorStartUTC, timeZoneUTC);

        // Logging and purging come before the engine call, so the raw scan is kept even if
        // processing throws.
        database.logRawScan(
                sensorEntity,
                timeOfDayAdapter.toMilliseconds(currentTimestampUTC),
                timeOfDayAdapter.toMilliseconds(currentTimestampLocal),
                currentTimeZone,
                initialPatchInformation,
                patchBuffer);
        purgeOldRecords(currentTimestampUTC);
        try {
            // Unlike activation, this passes the stored start time and the stored composite,
            // attenuation and measurement states, so the engine continues from the previous scan.
            DataProcessingScanOutputs scanOutputs =
                    dataProcessing.processScan(
                            alarmConfiguration,
                            nonActionableConfiguration,
                            glucoseValueRange,
                            attenuationConfiguration,
                            supportVitaminCsensorsOnly,
                            uniqueIdentifier,
                            initialPatchInformation,
                            patchBuffer,
                            timeOfDayAdapter.toElapsedSeconds(sensorStartUTC, 2010),
                            timeOfDayAdapter.toElapsedSeconds(currentTimestampUTC, 2010),
                            warmupPeriodInMinutes,
                            wearDurationInMinutes,
                            sensorEntity.getIsOperatingInStreamingMode(),
                            currentTimeZone.getOffset(
                                    TimeUnit.SECONDS.toMillis(timeOfDayAdapter.toElapsedSeconds(
                                            currentTimestampUTC,
                                            1970))),
                            sensorEntity.getCompositeState(),
                            sensorEntity.getAttenuationState(),
                            sensorEntity.getMeasurementState());
            // The new measurement state is set before any exit path, so every ScanResults built
            // below wraps the entity with the updated state.
            sensorEntity.setMeasurementState(scanOutputs.getNewMeasurementState());
            processPatchEvents(serialNumber, scanOutputs.getPatchEvents());

            long currentAlgorithmSampleNumber =
                    scanOutputs.getAlgorithmResults().getRealTimeGlucose().getId();

            // Must run before setScanTimeInformation below, because it compares against the
            // previous scan's stored time and sample number, which that call overwrites.
            long timeChangeBeforeCurrentInMilli = calculateApproximateTimeChange(
                    timeOfDayAdapter.toMilliseconds(currentTimestampUTC),
                    (int) currentAlgorithmSampleNumber,
                    sensorEntity.getLastScanTimestampUTC(),
                    sensorEntity.getLastScanSampleNumber());

            sensorEntity.setScanTimeInformation(
                    timeOfDayAdapter.toMilliseconds(currentTimestampUTC),
                    timeOfDayAdapter.toMilliseconds(currentTimestampLocal),
                    currentTimeZone,
                    (int) currentAlgorithmSampleNumber);
            // A removed sensor is marked ended early, gets LSA set if reported, and has its scan
            // results stored with the time change but no readings before the exception.
            if (scanOutputs.getSensorHasBeenRemoved()) {
                sensorEntity.setEndedEarly(true);
                boolean terminatedDueToLsa = scanOutputs.getAlgorithmResults().getLsaDetected();
                if (terminatedDueToLsa) {
                    sensorEntity.setLsaDetected(true);
                }
                database.addScanResults(
                        new ScanResults(
                                sensorEntity,
                                timeChangeBeforeCurrentInMilli));
                if (terminatedDueToLsa) {
                    throw new SensorTerminatedException();
                }
                throw new SensorRemovedException();
            }
            // Composite and attenuation states are updated only on this non-removed path.
            sensorEntity.setCompositeState(scanOutputs.getNewCompositeState());
            sensorEntity.setAttenuationState(scanOutputs.getNewAttenuationState());
            ScanResults scanResults = new ScanResults(sensorEntity, timeChangeBeforeCurrentInMilli);
            AlgorithmResults algorithmResults = scanOutputs.getAlgorithmResults();
            GlucoseValue realTimeValue = algorithmResults.getRealTimeGlucose();
            // The engine's estimated end time, not the phone clock, anchors the real-time reading
            // and every historic timestamp of this scan.
            T upToDateTimestampUTC = timeOfDayAdapter.fromElapsedSeconds(
                    scanOutputs.getEstimatedSensorEndTimestamp(),
                    2010
            );
            Date upToDateTime = timeOfDayAdapter.toDate(upToDateTimestampUTC, timeZoneUTC);
            T upToDateTimestampLocal = timeOfDayAdapter.fromDate(upToDateTime, currentTimeZone);
            // fromValue yields a set of flags, and equals(DataQuality.OK) accepts only a quality
            // that is exactly OK. For other values: TEMP_LOW or TEMP_HIGH set the temperature
            // flags, and any non-OK quality with neither becomes a temporary problem.
            Set<DataQuality> realTimeDataQuality =
                    DataQuality.fromValue(realTimeValue.getDataQuality());
            boolean newReadingNotAvailable = false;
            boolean tooLowNotAvailable = false;
            boolean tooHighNotAvailable = false;
            if (realTimeDataQuality.equals(DataQuality.OK)) {
                scanResults.setRealTimeReading(
                        timeOfDayAdapter.toMilliseconds(upToDateTimestampUTC),
                        timeOfDayAdapter.toMilliseconds(upToDateTimestampLocal),
                        currentTimeZone,
                        realTimeValue.getValue(),
                        algorithmResults.getRateOfChange(),
                        algorithmResults.getTrendArrow(),
                        algorithmResults.getAlarm(),
                        algorithmResults.getIsActionable());
            } else {
                scanResults.setRealTimeError(
                        timeOfDayAdapter.toMilliseconds(upToDateTimestampUTC),
                        timeOfDayAdapter.toMilliseconds(upToDateTimestampLocal),
                        currentTimeZone,
                        realTimeValue.getDataQuality());
                tooLowNotAvailable = realTimeDataQuality.contains(DataQuality.TEMP_LOW);
                tooHighNotAvailable = realTimeDataQuality.contains(DataQuality.TEMP_HIGH);
                newReadingNotAvailable = !tooLowNotAvailable && !tooHighNotAvailable;
            }
            // Historic times step back one minute per sample ID from the real-time ID. Example:
            // real-time ID 1000 and historic ID 990 place that reading 600,000 ms before the
            // estimated end time.
            int relativeSampleNumber = realTimeValue.getId();
            for (GlucoseValue historicValue : algorithmResults.getHistoricGlucose()) {
                Set<DataQuality> historicDataQuality =
                        DataQuality.fromValue(historicValue.getDataQuality());
                long deltaMillis =
                        TimeUnit.MINUTES.toMillis(relativeSampleNumber - historicValue.getId());
                Date historicDate = new Date(upToDateTime.getTime() - deltaMillis);
                T historicTimestampUTC = timeOfDayAdapter.fromDate(historicDate, timeZoneUTC);
                T historicTimestampLocal = timeOfDayAdapter.fromDate(historicDate, currentTimeZone);
                if (historicDataQuality.equals(DataQuality.OK)) {
                    scanResults.addHistoricReading(
                            historicValue.getId(),
                            timeOfDayAdapter.toMilliseconds(historicTimestampUTC),
                            timeOfDayAdapter.toMilliseconds(historicTimestampLocal),
                            currentTimeZone,
                            historicValue.getValue());
                } else {
                    scanResults.addHistoricError(
                            historicValue.getId(),
                            timeOfDayAdapter.toMilliseconds(historicTimestampUTC),
                            timeOfDayAdapter.toMilliseconds(historicTimestampLocal),
                            currentTimeZone,
                            historicValue.getDataQuality());
                }
            }

            // Everything from this scan is stored before the checks below, so a warm-up or
            // temperature exception still leaves the data in the database.
            database.addScanResults(scanResults);

            // Age uses the phone clock against the stored start. The checks run in fixed order:
            // warm-up, expiry, ESA, low temperature, high temperature, then temporary problem, so
            // only the first matching condition is reported.
            long sensorAgeInMillisec = currentTime.getTime() - sensorStartTime.getTime();
            if (sensorAgeInMillisec < TimeUnit.MINUTES.toMillis(warmupPeriodInMinutes)) {
                Sensor<T> currentSensor = createSensorFromEntity(sensorEntity, createUserFromEntity(sensorEntity.getUser()));
                // The warm-up exception carries the freshly stored sensor so the caller can show
                // when warm-up ends.
                throw new SensorInWarmupException(currentSensor);
            }
            if (sensorAgeInMillisec > TimeUnit.MINUTES.toMillis(wearDurationInMinutes)) {
                throw new SensorExpiredException();
            }
            // Determine Early Signal Attenuation.
            int esaMinutesToWait = scanOutputs.getAlgorithmResults().getEsaMinutesToWait();
            if (esaMinutesToWait > 0) {
                // Example: an engine wait of 30 minutes is reported as 1,800,000 ms.
                throw new SensorEarlyAttenuationException(TimeUnit.MINUTES.toMillis(esaMinutesToWait));
            }
            if (tooLowNotAvailable) {
                throw new SensorTemperatureTooLowException();
            }
            if (tooHighNotAvailable) {
                throw new SensorTemperatureTooHighException();
            }
            if (newReadingNotAvailable) {
                throw new SensorTemporaryProblemException();
            }
            return createSensorFromEntity(sensorEntity, createUserFromEntity(sensorEntity.getUser()));
        } catch (DataProcessingException e) {
            processPatchEvents(serialNumber, e.getPatchEvents());
            // The exception's measurement state is set on the entity before translation; it is
            // stored only where a branch below writes the entity.
            sensorEntity.setMeasurementState(e.getNewMeasurementState());
            switch (e.getResult()) {
                case RESTART_SENSOR_STORAGE_STATE:
                    // On a scan this result means the stored insertion is unusable, so the sensor
                    // record is deleted and insertion failure is reported.
                    database.deleteSensorAfterInsertionFailed(sensorEntity);
                    throw new SensorInsertionFailureException();
                case RESCAN_SENSOR_BAD_CRC:
                    throw new SensorResponseCorruptException();
                case TERMINATE_SENSOR_NORMAL_TERMINATED_STATE:
                    throw new SensorExpiredException();
                case TERMINATE_SENSOR_CORRUPT_PAYLOAD:
                case TERMINATE_SENSOR_ERROR_TERMINATED_STATE:
                    // A terminated sensor is marked ended early and stored with a time change of 0
                    // before the exception.
                    sensorEntity.setEndedEarly(true);
                    database.addScanResults(new ScanResults(sensorEntity, 0));
                    throw new SensorTerminatedException();
                case FATAL_ERROR_BAD_ARGUMENTS:
                    throw new RuntimeException(e.toString());
                case FATAL_VITAMINC_CHECK_FAILED:
                    throw new SensorNotCompatibleVitaminCException();
                default:
                    throw new RuntimeException(e.toString());
            }
        }
    }

    /**
     * Example: a 90-day limit of 7,776,000,000 ms purges everything stamped earlier than that many
     * milliseconds before the current UTC time.
     */
    private void purgeOldRecords(T currentTimestampUTC) {
        long oldestAllowedTimestamp = timeOfDayAdapter.toMilliseconds(currentTimestampUTC) -
                maximumRecordAgeInMilliseconds;
        database.purgeRecordsBefore(oldestAllowedTimestamp);
    }

    /**
     * Reads the patch memory in regions the engine chooses, based on the bytes read so far and a
     * counter that rises on every pass. The loop ends only when the engine returns no region,
     * which yields the buffer, or when the radio returns null, which yields null and makes callers
     * throw an RF transmission error.
     */
    private byte[] readFullPatchContents(Tag tag, byte[] uniqueIdentifier, byte[] initialPatchInformation, NfcRfModule useRf) {
        // The buffer is sized by the engine; bytes in regions never read stay zero.
        byte[] patchContents = new byte[dataProcessing.getTotalMemorySize()];
        for (int attemptNumber = 0; ; ++attemptNumber) {
            MemoryRegion memoryRegion =
                    dataProcessing.getNextRegionToRead(
                            uniqueIdentifier,
                            initialPatchInformation,
                            patchContents,
                            attemptNumber
                    );
            if (memoryRegion == null) {
                return patchContents;
            }
            int offsetWithinPatch = memoryRegion.getStartAddress();
            byte[] readPortion = useRf.scanPatch(
                    tag,
                    offsetWithinPatch,
                    memoryRegion.getNumberOfBytes());
            if (readPortion == null) {
                return null;
            }
            for (int indexWithinRegion = 0;
                 indexWithinRegion < readPortion.length;
                 ++indexWithinRegion) {
                int indexWithinPatch = offsetWithinPatch + indexWithinRegion;
                // Each portion is copied at its region's start address, so a later region
                // overwrites any bytes it shares with an earlier one.
                patchContents[indexWithinPatch] = readPortion[indexWithinRegion];
            }
        }
    }

    /**
     * Checks run in this order and the first failure throws, so later checks assume the earlier
     * round trips hold.
     */
    private void verifyTimeOfDayAdapter() {
        verifyTimeOfDayAdapterDateConversions();
        verifyTimeOfDayAdapterMillisecondConversions();
        verifyTimeOfDayAdapterSameClockTime();
        verifyTimeOfDayAdapterSameMoment();
        verifyTimeOfDayAdapterElapsedSecondsConversions();
        verifyTimeOfDayAdapterElapsedSecondsAbsolute();
    }

    /**
     * Date to T to Date to T must reproduce both values for 2014-08-18 01:02:03 at GMT-8 (Calendar
     * months start at 0, so 7 is August). Milliseconds are cleared because getInstance keeps the
     * current millisecond.
     */
    private void verifyTimeOfDayAdapterDateConversions() {
        TimeZone timeZone = TimeZone.getTimeZone("GMT-0800");
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.set(2014, 7, 18, 1, 2, 3);
        calendar.set(Calendar.MILLISECOND, 0);
        Date date1 = calendar.getTime();
        T timestamp1 = timeOfDayAdapter.fromDate(date1, timeZone);
        Date date2 = timeOfDayAdapter.toDate(timestamp1, timeZone);
        T timestamp2 = timeOfDayAdapter.fromDate(date2, timeZone);
        if (!date1.equals(date2) || !timestamp1.equals(timestamp2)) {
            throw new IllegalArgumentException(String.format(
                    ERROR_BAD_DATE_CONVERSIONS,
                    "timeOfDayAdapter"
            ));
        }
    }

    /**
     * 2014-01-01 00:00:30.999 UTC must give exactly 30 seconds since 2014, so the adapter must
     * count from the start of the given year and truncate rather than round the fraction.
     */
    private void verifyTimeOfDayAdapterElapsedSecondsAbsolute() {
        TimeZone timeZone = TimeZone.getTimeZone("GMT");
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.set(2014, 0, 1, 0, 0, 30);
        calendar.set(Calendar.MILLISECOND, 999);
        T timestamp = timeOfDayAdapter.fromDate(calendar.getTime(), timeZone);
        if (timeOfDayAdapter.toElapsedSeconds(timestamp, 2014) != 30) {
            throw new IllegalArgumentException(String.format(
                    ERROR_BAD_SECONDS_CONVERSIONS,
                    "timeOfDayAdapter"
            ));
        }
    }

    /**
     * Only the seconds since 2000 must survive the round trip; the 4 ms fraction may be lost, so
     * the two T values need not be equal.
     */
    private void verifyTimeOfDayAdapterElapsedSecondsConversions() {
        TimeZone timeZone = TimeZone.getTimeZone("GMT-0800");
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.set(2014, 7, 18, 1, 2, 3);
        calendar.set(Calendar.MILLISECOND, 4);
        T timestamp = timeOfDayAdapter.fromDate(calendar.getTime(), timeZone);
        int epoch2000ElaspedSeconds = timeOfDayAdapter.toElapsedSeconds(timestamp, 2000);
        T timestamp2 = timeOfDayAdapter.fromElapsedSeconds(
                epoch2000ElaspedSeconds,
                2000
        );
        int epoch2000ElaspedSeconds2 = timeOfDayAdapter.toElapsedSeconds(timestamp2, 2000);
        if (epoch2000ElaspedSeconds != epoch2000ElaspedSeconds2) {
            throw new IllegalArgumentException(String.format(
                    ERROR_BAD_SECONDS_CONVERSIONS,
                    "timeOfDayAdapter"
            ));
        }
    }

    /**
     * Both fromMillisecondsUTC and fromMillisecondsLocal must return T values whose toMilliseconds
     * gives back the same number, with local and UTC milliseconds equal in the UTC zone.
     */
    private void verifyTimeOfDayAdapterMillisecondConversions() {
        TimeZone timeZone = timeZoneUTC;
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.set(2014, 7, 18, 1, 2, 3);
        calendar.set(Calendar.MILLISECOND, 0);
        T timestamp = timeOfDayAdapter.fromDate(calendar.getTime(), timeZone);
        long epochMillis = timeOfDayAdapter.toMilliseconds(timestamp);
        T timestampUTC = timeOfDayAdapter.fromMillisecondsUTC(epochMillis);
        if (epochMillis != timeOfDayAdapter.toMilliseconds(timestampUTC)) {
            throw new IllegalArgumentException(String.format(
                    ERROR_BAD_MILLISECONDS_CONVERSIONS,
                    "timeOfDayAdapter"
            ));
        }
        T timestampLocal = timeOfDayAdapter.fromMillisecondsLocal(
                epochMillis,
                epochMillis,
                timeZone);
        if (epochMillis != timeOfDayAdapter.toMilliseconds(timestampLocal)) {
            throw new IllegalArgumentException(String.format(
                    ERROR_BAD_MILLISECONDS_CONVERSIONS,
                    "timeOfDayAdapter"
            ));
        }
    }

    /**
     * Midnight on the same date in GMT-8 and GMT-5 must give the same milliseconds, so
     * toMilliseconds measures clock time, not the instant; that is why UTC and local milliseconds
     * are stored separately.
     */
    private void verifyTimeOfDayAdapterSameClockTime() {
        TimeZone timeZone1 = TimeZone.getTimeZone("GMT-0800");
        Calendar calendar1 = Calendar.getInstance(timeZone1);
        calendar1.clear();
        calendar1.set(2014, 7, 18, 0, 0, 0);
        T timestamp1 = timeOfDayAdapter.fromDate(calendar1.getTime(), timeZone1);
        long millis1 = timeOfDayAdapter.toMilliseconds(timestamp1);

        TimeZone timeZone2 = TimeZone.getTimeZone("GMT-0500");
        Calendar calendar2 = Calendar.getInstance(timeZone2);
        calendar2.clear();
        calendar2.set(2014, 7, 18, 0, 0, 0);
        T timestamp2 = timeOfDayAdapter.fromDate(calendar2.getTime(), timeZone2);
        long millis2 = timeOfDayAdapter.toMilliseconds(timestamp2);

        if (millis1 != millis2) {
            throw new IllegalArgumentException(String.format(
                    ERROR_SAME_CLOCK_TIME_NOT_SAME,
                    "timeOfDayAdapter"
            ));
        }
    }

    /**
     * 00:00 at GMT-8 and 03:00 at GMT-5 are the same instant, 08:00 UTC, yet must give different
     * milliseconds, which confirms the clock-time meaning of toMilliseconds.
     */
    private void verifyTimeOfDayAdapterSameMoment() {
        TimeZone timeZone1 = TimeZone.getTimeZone("GMT-0800");
        Calendar calendar1 = Calendar.getInstance(timeZone1);
        calendar1.clear();
        calendar1.set(2014, 7, 18, 0, 0, 0);
        T timestamp1 = timeOfDayAdapter.fromDate(calendar1.getTime(), timeZone1);
        long millis1 = timeOfDayAdapter.toMilliseconds(timestamp1);

        TimeZone timeZone2 = TimeZone.getTimeZone("GMT-0500");
        Calendar calendar2 = Calendar.getInstance(timeZone2);
        calendar2.clear();
        calendar2.set(2014, 7, 18, 3, 0, 0);
        T timestamp2 = timeOfDayAdapter.fromDate(calendar2.getTime(), timeZone2);
        long millis2 = timeOfDayAdapter.toMilliseconds(timestamp2);

        if (millis1 == millis2) {
            throw new IllegalArgumentException(String.format(
                    ERROR_SAME_INSTANT_SAME,
                    "timeOfDayAdapter"
            ));
        }
    }
    //endregion Private Functions

    //region Public Functions
    @Override
    public Sensor<T> activateSensor(
            Tag tag,
            User user,
            AllowJoiningPreviouslyStartedSensorPredicate allowJoiningSensor,
            AllowEnablingStreamingPreviouslyStartedSensorPredicate allowEnablingStreaming,
            ActivationSerialNumberCallback activationSerialNumberCallback,
            String uiDeactivateCalledForSerialNumber) {
        // Zero-filled output buffers for enableStreaming; if either is still all zero afterwards
        // it is stored as null.
        byte[] authenticationData = new byte[GEN2_ENABLE_STREAMING_RESPONSE_SIZE];
        byte[] nfcMacAddress = new byte[GEN2_BLE_ADDRESS_SIZE];

        // The NFC reads and writes below run on the calling thread, so the main thread is refused
        // outright.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new RuntimeException("activateSensor cannot be called from UI thread");
        }

        String serialNumber;
        byte[] uniqueIdentifier;
        // Patch information and UID always come through rfGen1, whatever the sensor's security
        // generation.
        byte[] initialPatchInformation = rfGen1.getPatchInfo(tag);
        if (initialPatchInformation == null) {
            throw new SensorRfTransmissionErrorException();
        }
        DataProcessingSupportedSensorConfig supportedTypes =
                new DataProcessingSupportedSensorConfig(
                        supportedTypeZeroGenerations,
                        supportedTypeThreeGenerations,
                        supportedTypeSevenGenerations);
        // Unsupported patches stop here, before the UID is read.
        if (!dataProcessing.isPatchSupported(
                initialPatchInformation,
                supportedTypes,
                region)) {
            throw new SensorNotCompatibleException();
        }
        uniqueIdentifier = rfGen1.getPatchUid(tag);
        int productFamily = dataProcessing.getProductFamily(initialPatchInformation);
        serialNumber = getSensorSerialNumber(productFamily, uniqueIdentifier);
        // Null comes from a family of 32 or more or a UID that is not 8 bytes, and is reported as
        // an RF error.
        if (serialNumber == null) {
            throw new SensorRfTransmissionErrorException();
        }

        NfcRfModule useRf = getRfModule(initialPatchInformation);
        // Null only when the sensor is second-generation and no second-generation radio has been
        // set.
        if (useRf == null)
            throw new SensorNotCompatibleException();

        byte[] patchBuffer = readFullPatchContents(
                tag,
                uniqueIdentifier,
                initialPatchInformation,
                useRf);
        if (patchBuffer == null) {
            throw new SensorRfTransmissionErrorException();
        }
        PatchTimeValues patchTimeValues =
                dataProcessing.getPatchTimeValues(initialPatchInformation);
        // Warm-up and wear durations come from the patch information, not from configuration.
        if (patchTimeValues == null) {
            throw new SensorRfTransmissionErrorException();
        }
        // processActivation either returns, for a sensor already stored or joined, or throws
        // ActivationException, which means the activation command is needed; other exceptions
        // propagate unchanged.
        ActivationException activationException;
        try {
            ProcessActivationResults<T> activationResults = processActivation(
                    user,
                    serialNumber,
                    patchTimeValues.getWarmupPeriodInMinutes(),
                    patchTimeValues.getWearDurationInMinutes(),
                    uniqueIdentifier,
                    initialPatchInformation,
                    patchBuffer,
                    allowJoiningSensor,
                    allowEnablingStreaming,
                    uiDeactivateCalledForSerialNumber);
            Sensor<T> sensor = activationResults.sensor;
            // Without a payload the sensor is returned as is; with one, streaming is enabled over
            // the radio and the results are stored.
            if (activationResults.enableStreamingPayload == null) {
                return sensor;
            }

            return updateSensorForStreaming(tag, user, sensor, activationResults, authenticationData, nfcMacAddress, useRf);
        } catch (ActivationException e) {
            activationException = e;
        }
        // From here on the sensor gets the activation command, with a fresh clock read for the new
        // record.
        TimeZone currentTimeZone = timeOsFunctions.getCurrentTimeZone();
        Date currentTime = timeOsFunctions.getCurrentTime();
        T currentTimestampLocal = timeOfDayAdapter.fromDate(currentTime, currentTimeZone);
        byte activationCommandValue =
                dataProcessing.getActivationCommand(initialPatchInformation);
        byte[] activationCommandCurrentPayload = dataProcessing.getActivationPayload(
                uniqueIdentifier,
                initialPatchInformation,
                activationException.getPersonalizationIndex());

        byte[] readerInfo;
        if (dataProcessing.getNeedsReaderInfoForActivation()) {
            // Reader identification followed by a 24-bit minutes timestamp.
            int unlockCountMagicNumber = timeOfDayAdapter.toElapsedSeconds(currentTimestampLocal, 2013);
            long unlockTimestampSeconds = unlockCountMagicNumber + TimeUnit.DAYS.toSeconds(1);
            long unlockTimestampMinutes = TimeUnit.SECONDS.toMinutes(unlockTimestampSeconds);
            // The identifier is "SAS " plus the version, cut to at most 13 bytes; unused bytes up
            // to 12 stay zero.
            byte[] fourCharacterIdentifier = ("SAS " + getVersion()).getBytes();
            readerInfo = new byte[16];
            for (int i = 0; i < fourCharacterIdentifier.length && i < 13; ++i) {
                readerInfo[i] = fourCharacterIdentifier[i];
            }
            readerInfo[13] = (byte) ((unlockTimestampMinutes >> 16) & 0xFF);
            readerInfo[14] = (byte) ((unlockTimestampMinutes >> 8) & 0xFF);
            readerInfo[15] = (byte) ((unlockTimestampMinutes >> 0) & 0xFF);
        } else {
            readerInfo = NfcRfModule.NO_READER_INFO;
        }
        // Streaming is enabled before the activation command when a payload was built; a radio
        // failure aborts before anything is stored.
        if (activationException.getEnableStreamingPayload() != null) {
            if (!useRf.enableStreaming(tag, activationException.getEnableStreamingPayload(), authenticationData, nfcMacAddress)) {
                throw new SensorRfTransmissionErrorException();
            }
        }

        byte[] finalAuthenticationData =
                Arrays.equals(authenticationData, new byte[GEN2_ENABLE_STREAMING_RESPONSE_SIZE]) ?
                        null : authenticationData;
        byte[] finalNfcMacAddress =
                Arrays.equals(nfcMacAddress, new byte[GEN2_BLE_ADDRESS_SIZE]) ?
                        null : nfcMacAddress;

        // The callback hears the serial number before the activation command is sent.
        activationSerialNumberCallback.activateWorkflowBeginningFor(serialNumber);
        if (!useRf.activatePatch(
                tag,
                activationCommandValue,
                activationCommandCurrentPayload,
                readerInfo)) {
            // A failed activation command throws before the database is touched, so no record is
            // created.
            throw new SensorRfTransmissionErrorException();
        }
        // Any older record with this serial is deleted so the new activation replaces it instead
        // of clashing with it.
        try {
            SensorEntity sensor = database.getSensor(serialNumber);
            if (sensor != null) {
                database.deleteSensorAfterInsertionFailed(sensor);
            }
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
        T currentTimestampUTC = timeOfDayAdapter.fromDate(currentTime, timeZoneUTC);
        byte[] newMeasurementState = activationException.getNewMeasurementState();

        // Determine if activation completed. If so, override the measurement state with the correct one
        byte[] finalMeasurementState = dataProcessing.activationComplete(
                timeOfDayAdapter.toElapsedSeconds(currentTimestampUTC, 2010),
                uniqueIdentifier,
                activationException.getNewMeasurementState()
        );
        if (finalMeasurementState == null) {
            finalMeasurementState = newMeasurementState;
        }
        // The new sensor starts now, with its last scan also now at sample 0, so the expiry check
        // inside addSensorToDatabase sees an age of 0. The enable timestamp comes from the
        // exception only when a payload was sent.
        SensorEntity newSensor = addSensorToDatabase(
                user,
                serialNumber,
                uniqueIdentifier,
                activationException.getPersonalizationIndex(),
                initialPatchInformation,
                activationException.getEnableStreamingPayload() != null ? activationException.getEnableStreamingTimestamp() : 0,
                currentTimestampUTC,
                currentTimestampLocal,
                currentTimeZone,
                currentTimestampUTC,
                currentTimestampUTC,
                currentTimestampLocal,
                0,
                finalMeasurementState,
                patchTimeValues.getWarmupPeriodInMinutes(),
                patchTimeValues.getWearDurationInMinutes(),
                finalAuthenticationData,
                finalNfcMacAddress,
                isOperatingInStreamingMode);

        // Unlike processActivation, this path logs the raw scan but does not purge old records.
        database.logRawScan(
                newSensor,
                timeOfDayAdapter.toMilliseconds(currentTimestampUTC),
                timeOfDayAdapter.toMilliseconds(currentTimestampLocal),
                currentTimeZone,
                initialPatchInformation,
                patchBuffer);

        return createSensorFromEntity(newSensor, user);
    }

    /**
     * Enables streaming over the chosen radio, then stores the activation's patch information,
     * enable timestamp, authentication data and BLE address. If the record has vanished meanwhile,
     * the sensor built before the radio exchange is returned.
     */
    private Sensor<T> updateSensorForStreaming(Tag tag, User user, Sensor<T> sensor, ProcessActivationResults<T> activationResults, byte[] authenticationData, byte[] nfcMacAddress, NfcRfModule useRf) {
        if (!useRf.enableStreaming(tag, activationResults.enableStreamingPayload, authenticationData, nfcMacAddress)) {
            throw new SensorRfTransmissionErrorException();
        }
        byte[] finalAuthenticationData =
                Arrays.equals(authenticationData, new byte[GEN2_ENABLE_STREAMING_RESPONSE_SIZE]) ?
                        null : authenticationData;
        byte[] finalNfcMacAddress =
                Arrays.equals(nfcMacAddress, new byte[GEN2_BLE_ADDRESS_SIZE]) ?
                        null : nfcMacAddress;
        try {
            SensorEntity sensorEntity = database.getSensor(activationResults.sensor.getSerialNumber());
            if (sensorEntity == null) {
                return sensor;
            }
            sensorEntity.setInitialPatchInformation(activationResults.enableStreamingPatchInfo);
            sensorEntity.setEnableStreamingTimestamp(activationResults.enableStreamingTimestamp);
            sensorEntity.setStreamingAuthenticationData(finalAuthenticationData);
            sensorEntity.setBleAddress(finalNfcMacAddress);
            database.updateSensorEntity(sensorEntity);
            return createSensorFromEntity(sensorEntity, user);
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public void cancel() {
        // Local copy so the null check and the call act on the same module even if another thread
        // changes the field.
        NfcRfModule currentRf = this.currentRf;
        if (currentRf != null) {
            currentRf.cancel();
        }
    }

    @Override
    public void clearDatabase() {
        database.clearAllRecords();
    }

    @Override
    public void closeSecureStreamingSession(int context) {
        // Resets the shared context to 0 so getStreamingUnlockPayload does not try to close this
        // session again.
        gen2SecurityInterface.endSession(context);
        streamingContext = 0;
    }

    @Override
    public int createSecureStreamingSession(Sensor<T> sensor, byte[] sessionInfo) {
        // Uses the context left by getStreamingUnlockPayload together with a fixed value of 1; any
        // non-zero result closes that context and returns 0, otherwise the context is returned for
        // the encrypted processStreamingData overload.
        int useContext = 1;
        if (gen2SecurityInterface.createSecureSession(streamingContext, useContext, sessionInfo) != 0) {
            closeSecureStreamingSession(streamingContext);
            return 0;
        }
        return streamingContext;
    }

    @Override
    public User createUser(String userName) {
        // Get-or-create by name, so repeated calls with one name return the same stored user.
        try {
            UserEntity userEntity = database.getUser(userName);
            if (userEntity == null) {
                userEntity = database.createUser(userName);
            }
            return createUserFromEntity(userEntity);
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public List<CurrentGlucose<T>> getCurrentGlucoseReadings(
            User user,
            T startTimestamp,
            T endTimestamp,
            TimestampType startAndEndTimestampType) {
        // UTC is enforced only for UTC queries, but both ends must always share a time zone.
        if (startAndEndTimestampType == TimestampType.UTC) {
            timeOfDayAdapter.verifyIsUTC(startTimestamp, String.format(ERROR_EXPECTED_UTC, "start"));
            timeOfDayAdapter.verifyIsUTC(endTimestamp, String.format(ERROR_EXPECTED_UTC, "end"));
        }
        timeOfDayAdapter.verifySameTimeZone(startTimestamp, endTimestamp,
                String.format(ERROR_DIFFERENT_TIMEZONES, "start", "end"));
        // Bounds go to the database as milliseconds, read as UTC or local according to the
        // timestamp type.
        try {
            return createCurrentGlucoseList(
                    database.getCurrentReadings(
                            database.getUser(user.getName()),
                            timeOfDayAdapter.toMilliseconds(startTimestamp),
                            timeOfDayAdapter.toMilliseconds(endTimestamp),
                            startAndEndTimestampType.getDatabaseTimestampType()));
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public Sensor<T> getCurrentlySelectedSensor(User user) {
        try {
            // Null when the user has no selected sensor.
            UserEntity userEntity = database.getUser(user.getName());
            SensorEntity sensorEntity = database.getSelectedSensor(userEntity);
            if (sensorEntity != null) {
                return createSensorFromEntity(sensorEntity, user);
            }
            return null;
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public List<HistoricGlucose<T>> getHistoricGlucoseReadings(
            User user,
            T startTimestamp,
            T endTimestamp,
            TimestampType startAndEndTimestampType,
            ResultFilter filter) {
        if (startAndEndTimestampType == TimestampType.UTC) {
            timeOfDayAdapter.verifyIsUTC(startTimestamp, String.format(ERROR_EXPECTED_UTC, "start"));
            timeOfDayAdapter.verifyIsUTC(endTimestamp, String.format(ERROR_EXPECTED_UTC, "end"));
        }
        timeOfDayAdapter.verifySameTimeZone(startTimestamp, endTimestamp,
                String.format(ERROR_DIFFERENT_TIMEZONES, "start", "end"));

        // The database predicate picks the readings and the labeling predicate marks which are
        // selected; the result is sorted by ascending UTC time.
        try {
            return createHistoricGlucoseList(
                    database.getHistoricReadings(
                            database.getUser(user.getName()),
                            timeOfDayAdapter.toMilliseconds(startTimestamp),
                            timeOfDayAdapter.toMilliseconds(endTimestamp),
                            startAndEndTimestampType.getDatabaseTimestampType(),
                            filter.getHistoricDatabasePredicate(database)),
                    filter.getHistoricSelectionLabelingPredicate(database));
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public List<HistoricGlucose<T>> getHistoricGlucoseReadingsAfter(
            User user,
            T startTimestamp,
            TimestampType startAndEndTimestampType,
            int limit,
            ResultFilter filter) {
        // A single bound needs no same-zone check; limit caps the count the database returns.
        if (startAndEndTimestampType == TimestampType.UTC) {
            timeOfDayAdapter.verifyIsUTC(startTimestamp, String.format(ERROR_EXPECTED_UTC, "start"));
        }

        try {
            return createHistoricGlucoseList(
                    database.getHistoricReadingsAfter(
                            database.getUser(user.getName()),
                            timeOfDayAdapter.toMilliseconds(startTimestamp),
                            startAndEndTimestampType.getDatabaseTimestampType(),
                            limit,
                            filter.getHistoricDatabasePredicate(database)),
                    filter.getHistoricSelectionLabelingPredicate(database));
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public List<HistoricGlucose<T>> getHistoricGlucoseReadingsBefore(
            User user,
            T endTimestamp,
            TimestampType endTimestampType,
            int limit,
            ResultFilter filter) {
        // Same as the After variant, but bounded from above by the end timestamp.
        if (endTimestampType == TimestampType.UTC) {
            timeOfDayAdapter.verifyIsUTC(endTimestamp, String.format(ERROR_EXPECTED_UTC, "end"));
        }

        try {
            return createHistoricGlucoseList(
                    database.getHistoricReadingsBefore(
                            database.getUser(user.getName()),
                            timeOfDayAdapter.toMilliseconds(endTimestamp),
                            endTimestampType.getDatabaseTimestampType(),
                            limit,
                            filter.getHistoricDatabasePredicate(database)),
                    filter.getHistoricSelectionLabelingPredicate(database));
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public CurrentGlucose<T> getLatestCurrentGlucoseReading(Sensor<T> sensor) {
        try {
            // Null when the sensor has no current reading; the selected flag is worked out for the
            // reading's own UTC time, not the present.
            SensorEntity sensorEntity = database.getSensor(sensor.getSerialNumber());
            CurrentReadingEntity currentGlucoseEntity =
                    database.getLatestCurrentReading(sensorEntity);
            if (currentGlucoseEntity != null) {
                return createCurrentGlucoseFromEntity(
                        currentGlucoseEntity,
                        sensor,
                        SelectedSensorLookup.wasSensorSelected(
                                database,
                                currentGlucoseEntity.getSensor(),
                                currentGlucoseEntity.getTimestampUTC()));
            }
            return null;
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public RealTimeGlucose<T> getLatestRealTimeGlucoseReading(Sensor<T> sensor) {
        try {
            // Same pattern for real-time readings; this result also feeds getSensorStatusCode.
            SensorEntity sensorEntity = database.getSensor(sensor.getSerialNumber());
            RealTimeReadingEntity realTimeGlucoseEntity =
                    database.getLatestRealTimeReading(sensorEntity);
            if (realTimeGlucoseEntity != null) {
                return createRealTimeGlucoseFromEntity(
                        realTimeGlucoseEntity,
                        sensor,
                        SelectedSensorLookup.wasSensorSelected(
                                database,
                                realTimeGlucoseEntity.getSensor(),
                                realTimeGlucoseEntity.getTimestampUTC()));
            }
            return null;
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public List<RealTimeGlucose<T>> getRealTimeGlucoseReadings(
            User user,
            T startTimestamp,
            T endTimestamp,
            TimestampType startAndEndTimestampType,
            ResultFilter filter) {
        // Real-time range queries keep database order, since only historic lists are re-sorted.
        if (startAndEndTimestampType == TimestampType.UTC) {
            timeOfDayAdapter.verifyIsUTC(startTimestamp, String.format(ERROR_EXPECTED_UTC, "start"));
            timeOfDayAdapter.verifyIsUTC(endTimestamp, String.format(ERROR_EXPECTED_UTC, "end"));
        }
        timeOfDayAdapter.verifySameTimeZone(startTimestamp, endTimestamp,
                String.format(ERROR_DIFFERENT_TIMEZONES, "start", "end"));

        try {
            return createRealTimeGlucoseList(
                    database.getRealTimeReadings(
                            database.getUser(user.getName()),
                            timeOfDayAdapter.toMilliseconds(startTimestamp),
                            timeOfDayAdapter.toMilliseconds(endTimestamp),
                            startAndEndTimestampType.getDatabaseTimestampType(),
                            filter.getRealTimeDatabasePredicate(database)),
                    filter.getRealTimeSelectionLabelingPredicate(database));
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public List<RealTimeGlucose<T>> getRealTimeGlucoseReadingsAfter(
            User user,
            T startTimestamp,
            TimestampType startAndEndTimestampType,
            int limit,
            ResultFilter filter) {
        if (startAndEndTimestampType == TimestampType.UTC) {
            timeOfDayAdapter.verifyIsUTC(startTimestamp, String.format(ERROR_EXPECTED_UTC, "start"));
        }
        try {
            return createRealTimeGlucoseList(
                    database.getRealTimeReadingsAfter(
                            database.getUser(user.getName()),
                            timeOfDayAdapter.toMilliseconds(startTimestamp),
                            startAndEndTimestampType.getDatabaseTimestampType(),
                            limit,
                            filter.getRealTimeDatabasePredicate(database)),
                    filter.getRealTimeSelectionLabelingPredicate(database));
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public List<RealTimeGlucose<T>> getRealTimeGlucoseReadingsAfter(
            User user,
            int limit,
            ResultFilter filter) {
        // No timestamp bound: only the limit and the filter's predicate restrict the result.
        try {
            return createRealTimeGlucoseList(
                    database.getRealTimeReadingsAfter(
                            database.getUser(user.getName()),
                            limit,
                            filter.getRealTimeDatabasePredicate(database)),
                    filter.getRealTimeSelectionLabelingPredicate(database));
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public List<HistoricGlucose<T>> getHistoricGlucoseReadingsAfter(
            User user,
            int limit,
            ResultFilter filter) {
        try {
            return createHistoricGlucoseList(
                    database.getHistoricReadingsAfter(
                            database.getUser(user.getName()),
                            limit,
                            filter.getHistoricDatabasePredicate(database)),
                    filter.getHistoricSelectionLabelingPredicate(database));
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public List<RealTimeGlucose<T>> getRealTimeGlucoseReadingsBefore(
            User user,
            T endTimestamp,
            TimestampType endTimestampType,
            int limit,
            ResultFilter filter) {
        if (endTimestampType == TimestampType.UTC) {
            timeOfDayAdapter.verifyIsUTC(endTimestamp, String.format(ERROR_EXPECTED_UTC, "end"));
        }
        try {
            return createRealTimeGlucoseList(
                    database.getRealTimeReadingsBefore(
                            database.getUser(user.getName()),
                            timeOfDayAdapter.toMilliseconds(endTimestamp),
                            endTimestampType.getDatabaseTimestampType(),
                            limit,
                            filter.getRealTimeDatabasePredicate(database)),
                    filter.getRealTimeSelectionLabelingPredicate(database));
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public int getSelectionCount(Sensor<T> sensor) {
        try {
            // The database counts selections for the stored record that has this serial number.
            SensorEntity sensorEntity = database.getSensor(sensor.getSerialNumber());
            return database.getSelectionCount(sensorEntity);
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public String getSensorStatusCode(Sensor<T> sensor) {

        // Times go to the engine as seconds since 2010, with 0 when the sensor has no real-time
        // reading, and the engine's long result is encoded as ten characters.
        String serialNumber = sensor.getSerialNumber();
        int sensorStartTimestampInSeconds = timeOfDayAdapter.toElapsedSeconds(
                sensor.getSensorStartTimestampUTC(), 2010);
        RealTimeGlucose<T> latestRealReading =
                getLatestRealTimeGlucoseReading(sensor);
        int latestRealTimeGlucoseTimestampInSeconds;
        if (latestRealReading != null) {
            latestRealTimeGlucoseTimestampInSeconds =
                    timeOfDayAdapter.toElapsedSeconds(latestRealReading.getTimestampUTC(), 2010);
        } else {
            latestRealTimeGlucoseTimestampInSeconds = 0;
        }

        Date date = timeOsFunctions.getCurrentTime();
        T currentTimestampUTC = timeOfDayAdapter.fromDate(date, timeZoneUTC);
        int currentTimestampInSeconds = timeOfDayAdapter.toElapsedSeconds(currentTimestampUTC, 2010);
        long statusCode = dataProcessing.getStatusCode(
                serialNumber,
                sensorStartTimestampInSeconds,
                latestRealTimeGlucoseTimestampInSeconds,
                currentTimestampInSeconds,
                sensor.getEndedEarly());
        return encodeStatusCode(statusCode);
    }

    @Override
    public List<Sensor<T>> getSensors(User user) {
        try {
            List<SensorEntity> sensorEntities =
                    database.getSensors(database.getUser(user.getName()));
            ArrayList<Sensor<T>> sensors = new ArrayList<>();

            for (SensorEntity sensorEntity : sensorEntities) {
                sensors.add(createSensorFromEntity(sensorEntity, user));
            }
            return sensors;
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public byte[] getStreamingUnlockPayload(Sensor<T> sensor) {
        try {
            // Unknown sensors throw; a sensor whose enable timestamp is 0 never had streaming
            // enabled and gets null.
            SensorEntity sensorEntity = database.getSensor(sensor.getSerialNumber());
            if (sensorEntity == null) {
                throw new SensorNotActiveException();
            }
            int streamingEnableTimestamp = sensorEntity.getEnableStreamingTimestamp();
            if (streamingEnableTimestamp == 0) {
                return null;
            }
            // The unlock count is raised in the database before the payload is built from the
            // entity's count.
            database.incrementStreamingUnlockCount(sensorEntity);
            return dataProcessing.getStreamingUnlockPayload(
                    sensorEntity.getUniqueIdentifier(),
                    sensorEntity.getInitialPatchInformation(),
                    (byte) sensorEntity.getPersonalizationIndex(),
                    streamingEnableTimestamp,
                    sensorEntity.getStreamingUnlockCount());
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public List<User> getUsers() {
        try {
            List<UserEntity> userEntities = database.getUsers();
            ArrayList<User> users = new ArrayList<>();

            for (UserEntity userEntity : userEntities) {
                users.add(createUserFromEntity(userEntity));
            }
            return users;
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public String getVersion() {
        // The same string also fills the reader identification sent with the activation command.
        return VersionInfo.getVersionString();
    }

    /**
     * Test aid that stores a made-up streaming reading. It returns null if the last raw packet is
     * under 59,000 ms old, otherwise it logs 46 zero bytes as a packet. Then it either throws the
     * requested exception or validates and stores the given values.
     */
    @Override
    public CurrentGlucose<T> mockStreamingData(
            Sensor<T> sensor,
            double mockedGlucoseValue,
            double mockedRateOfChange,
            TrendArrow mockedTrendArrow,
            Alarm mockedAlarm,
            boolean mockedIsActionable,
            double mockedHistoricValueMinusOne,
            int mockedException) {
        TimeZone currentTimeZone = timeOsFunctions.getCurrentTimeZone();
        Date currentTime = timeOsFunctions.getCurrentTime();
        T currentTimestampUTC = timeOfDayAdapter.fromDate(currentTime, timeZoneUTC);
        T currentTimestampLocal = timeOfDayAdapter.fromDate(currentTime, currentTimeZone);
        long currentMillisecondsUTC = timeOfDayAdapter.toMilliseconds(currentTimestampUTC);
        try {
            SensorEntity sensorEntity = database.getSensor(sensor.getSerialNumber());
            if (sensorEntity == null) {
                throw new SensorNotActiveException();
            }
            RawStreamingEntity latestStream = database.getLatestRawStreamingPacket(sensorEntity);
            if (latestStream != null &&
                    currentMillisecondsUTC - latestStream.getTimestampUTC() < 59000) {
                return null;
            }
            byte[] mockStreamingData = new byte[46];
            database.logRawStreaming(
                    sensorEntity,
                    timeOfDayAdapter.toMilliseconds(currentTimestampUTC),
                    timeOfDayAdapter.toMilliseconds(currentTimestampLocal),
                    currentTimeZone,
                    mockStreamingData
            );
            // Negative codes mean no exception; 0 to 8 map to fixed exceptions, 1000 to 1999 give
            // early attenuation with the code minus 1000 minutes (example: 1030 gives 1,800,000
            // ms), and anything else throws. The raw packet is already logged, so the 59-second
            // gate applies to these calls too.
            if (mockedException >= 0) {
                switch (mockedException) {
                    case 0:
                        throw new SensorNotActiveException();
                    case 1:
                        throw new SensorTerminatedException();
                    case 2:
                        throw new SensorResponseCorruptException();
                    case 3:
                        User user = new User("mock_user");
                        Sensor<T> currentSensor = createSensorFromEntity(sensorEntity, user);
                        throw new SensorInWarmupException(currentSensor);
                    case 4:
                        throw new SensorExpiredException();
                    case 5:
                        throw new SensorTemperatureTooHighException();
                    case 6:
                        throw new SensorTemperatureTooLowException();
                    case 7:
                        throw new SensorTemporaryProblemException();
                    case 8:
                        throw new SensorRemovedException();
                    default:
                        if (mockedException >= 1000 && mockedException < 2000) {
                            long earlyAttToWait = TimeUnit.MINUTES.toMillis(mockedException - 1000);
                            throw new SensorEarlyAttenuationException(earlyAttToWait);
                        } else {
                            throw new RuntimeException("Invalid mockedExecption code");
                        }
                }
            }

            // Cap mocked value at top of range.
            if (mockedGlucoseValue > 500.0) {
                mockedGlucoseValue = 501.0;
            }
            // After the cap, negative values and rates outside -2.0 to 2.0 are rejected.
            if (mockedGlucoseValue < 0.0 ||
                    mockedRateOfChange < -2.0 ||
                    mockedRateOfChange > 2.0) {
                throw new RuntimeException("Invalid current glucose value or rate of change");
            }
            CurrentReadingEntity mockedGlucoseReading =
                    database.addStreamingReading(
                            sensorEntity,
                            timeOfDayAdapter.toMilliseconds(currentTimestampUTC),
                            timeOfDayAdapter.toMilliseconds(currentTimestampLocal),
                            currentTimeZone,
                            mockedGlucoseValue,
                            mockedRateOfChange,
                            mockedTrendArrow,
                            mockedAlarm,
                            mockedIsActionable);
            // Uses the mode on the caller's Sensor object; a negative historic value skips the
            // historic insert.
            if (sensor.getIsOperatingInStreamingMode()) {
                if (mockedHistoricValueMinusOne >= 0.0) {
                    if (mockedHistoricValueMinusOne > 500) {
                        throw new RuntimeException("Invalid historic glucose value");
                    }
                    // Minutes since start, rounded with a 5-second margin, then floored to a
                    // multiple of 15. Example: 47 min 58 s is 2878 s, (2878 + 5) / 60 = 48, and 48
                    // - 3 = 45, so the reading is placed 45 minutes after the start.
                    long previousSampleNumber =
                            (((currentMillisecondsUTC - sensorEntity.getSensorStartTimestampUTC()) / 1000 + 5) / 60);
                    previousSampleNumber -=
                            previousSampleNumber % 15;
                    if (previousSampleNumber > 0) {
                        Date mockTime = new Date(previousSampleNumber * 60000 + sensor.getSensorStartTime().getTime());
                        T mocketTimestampUTC = timeOfDayAdapter.fromDate(mockTime, timeZoneUTC);
                        T mockTimestampLocal = timeOfDayAdapter.fromDate(mockTime, currentTimeZone);
                        try {
                            database.addHistoricReadingFromStreaming(
                                    sensorEntity,
                                    (int) previousSampleNumber,
                                    timeOfDayAdapter.toMilliseconds(mocketTimestampUTC),
                                    timeOfDayAdapter.toMilliseconds(mockTimestampLocal),
                                    currentTimeZone,
                                    mockedHistoricValueMinusOne,
                                    0L);
                        } catch (RecordCorruptException e) {
                            throw new DatabaseCorruptException(e);
                        }
                    }
                }
            }
            try {
                return createCurrentGlucoseFromEntity(
                        mockedGlucoseReading,
                        sensor,
                        SelectedSensorLookup.wasSensorSelected(
                                database,
                                mockedGlucoseReading.getSensor(),
                                mockedGlucoseReading.getTimestampUTC()));
            } catch (RecordCorruptException e) {
                throw new DatabaseCorruptException(e);
            }
        } catch (
                RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    /**
     * Processes one plain streaming packet for a stored sensor. The raw packet is logged and old
     * records purged, the engine runs with the stored states, and the new measurement state is
     * saved at once. Removal, warm-up, expiry and ESA then stop processing; otherwise historic
     * values are stored in streaming mode and the current value is stored as a reading or an
     * error.
     */
    @Override
    public CurrentGlucose<T> processStreamingData(Sensor<T> sensor, byte[] streamingData) {
        SensorEntity sensorEntity;
        try {
            sensorEntity = database.getSensor(sensor.getSerialNumber());
            if (sensorEntity == null) {
                throw new SensorNotActiveException();
            }
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
        byte[] currentMeasurementState = sensorEntity.getMeasurementState();
        // A stored sensor without measurement state is treated as not active.
        if (currentMeasurementState == null) {
            throw new SensorNotActiveException();
        }
        if (sensorEntity.getLsaDetected()) {
            throw new SensorTerminatedException();
        }
        TimeZone currentTimeZone = timeOsFunctions.getCurrentTimeZone();
        Date currentTime = timeOsFunctions.getCurrentTime();
        T currentTimestampUTC = timeOfDayAdapter.fromDate(currentTime, timeZoneUTC);
        T currentTimestampLocal = timeOfDayAdapter.fromDate(currentTime, currentTimeZone);
        T sensorStartUTC =
                timeOfDayAdapter.fromMillisecondsUTC(sensorEntity.getSensorStartTimestampUTC());
        Date sensorStartTime = timeOfDayAdapter.toDate(sensorStartUTC, timeZoneUTC);

        int warmupPeriodInMinutes = sensorEntity.getWarmupPeriodInMinutes();
        int wearDurationInMinutes = sensorEntity.getWearDurationInMinutes();
        database.logRawStreaming(
                sensorEntity,
                timeOfDayAdapter.toMilliseconds(currentTimestampUTC),
                timeOfDayAdapter.toMilliseconds(currentTimestampLocal),
                currentTimeZone,
                streamingData
        );
        purgeOldRecords(currentTimestampUTC);
        try {
            DataProcessingOutputs processingOutputs =
                    dataProcessing.processStream(
                            alarmConfiguration,
                            nonActionableConfiguration,
                            glucoseValueRange,
                            attenuationConfiguration,
                            sensorEntity.getUniqueIdentifier(),
                            sensorEntity.getInitialPatchInformation(),
                            (byte) sensorEntity.getPersonalizationIndex(),
                            streamingData,
                            timeOfDayAdapter.toElapsedSeconds(sensorStartUTC, 2010),
                            timeOfDayAdapter.toElapsedSeconds(currentTimestampUTC, 2010),
                            warmupPeriodInMinutes,
                            wearDurationInMinutes,
                            sensorEntity.getIsOperatingInStreamingMode(),
                            sensorEntity.getCompositeState(),
                            sensorEntity.getAttenuationState(),
                            currentMeasurementState);
            // The new state is written before any check, so the next packet continues from it even
            // if this one ends in an exception.
            sensorEntity.setMeasurementState(processingOutputs.getNewMeasurementState());
            database.updateSensorEntity(sensorEntity);
            if (processingOutputs.getSensorHasBeenRemoved()) {
                sensorEntity.setEndedEarly(true);
                boolean terminatedDueToLsa = processingOutputs.getAlgorithmResults().getLsaDetected();
                if (terminatedDueToLsa) {
                    sensorEntity.setLsaDetected(true);
                }
                database.updateSensorEntity(sensorEntity);
                if (terminatedDueToLsa) {
                    throw new SensorTerminatedException();
                }
                throw new SensorRemovedException();
            }

            // Unlike scanning, these checks run before any reading is stored, so a packet during
            // warm-up stores nothing but the raw data; the warm-up exception carries the caller's
            // sensor.
            long sensorAgeInMillisec = currentTime.getTime() - sensorStartTime.getTime();
            if (sensorAgeInMillisec < TimeUnit.MINUTES.toMillis(warmupPeriodInMinutes)) {
                throw new SensorInWarmupException(sensor);
            }
            if (sensorAgeInMillisec > TimeUnit.MINUTES.toMillis(wearDurationInMinutes)) {
                throw new SensorExpiredException();
            }
            // Determine Early Signal Attenuation.
            int esaMinutesToWait = processingOutputs.getAlgorithmResults().getEsaMinutesToWait();
            if (esaMinutesToWait > 0) {
                throw new SensorEarlyAttenuationException(TimeUnit.MINUTES.toMillis(esaMinutesToWait));
            }

            // Historic values are stored only in streaming mode and only when exactly OK; errors
            // are skipped.
            if (sensorEntity.getIsOperatingInStreamingMode()) {
                int mostRecentSampleNumber =
                        processingOutputs.getAlgorithmResults().getRealTimeGlucose().getId();
                for (GlucoseValue historicValue :
                        processingOutputs.getAlgorithmResults().getHistoricGlucose()) {
                    Set<DataQuality> historicDataQuality =
                            DataQuality.fromValue(historicValue.getDataQuality());
                    if (historicDataQuality.equals(DataQuality.OK)) {
                        long deltaMillis =
                                TimeUnit.MINUTES.toMillis(
                                        mostRecentSampleNumber - historicValue.getId());
                        // Times step back one minute per sample ID from the phone clock, not from
                        // an engine estimate as in scans.
                        Date historicDate = new Date(currentTime.getTime() - deltaMillis);
                        T historicTimestampUTC = timeOfDayAdapter.fromDate(historicDate, timeZoneUTC);
                        T historicTimestampLocal = timeOfDayAdapter.fromDate(historicDate, currentTimeZone);
                        try {
                            database.addHistoricReadingFromStreaming(
                                    sensorEntity,
                                    historicValue.getId(),
                                    timeOfDayAdapter.toMilliseconds(historicTimestampUTC),
                                    timeOfDayAdapter.toMilliseconds(historicTimestampLocal),
                                    currentTimeZone,
                                    historicValue.getValue(),
                                    0L);
                        } catch (RecordCorruptException e) {
                            throw new DatabaseCorruptException(e);
                        }
                    }
                }
            }
            int realTimeDataQuality =
                    processingOutputs.getAlgorithmResults().getRealTimeGlucose().getDataQuality();
            Set<DataQuality> dataQuality = DataQuality.fromValue(realTimeDataQuality);
            // An OK value is stored as a current reading and returned; anything else is stored as
            // an error, then mapped to a temperature or temporary-problem exception.
            if (dataQuality.equals(DataQuality.OK)) {
                CurrentReadingEntity currentGlucoseEntity =
                        database.addStreamingReading(
                                sensorEntity,
                                timeOfDayAdapter.toMilliseconds(currentTimestampUTC),
                                timeOfDayAdapter.toMilliseconds(currentTimestampLocal),
                                currentTimeZone,
                                processingOutputs.getAlgorithmResults().getRealTimeGlucose().getValue(),
                                processingOutputs.getAlgorithmResults().getRateOfChange(),
                                processingOutputs.getAlgorithmResults().getTrendArrow(),
                                processingOutputs.getAlgorithmResults().getAlarm(),
                                processingOutputs.getAlgorithmResults().getIsActionable());
                try {
                    return createCurrentGlucoseFromEntity(
                            currentGlucoseEntity,
                            sensor,
                            SelectedSensorLookup.wasSensorSelected(
                                    database,
                                    currentGlucoseEntity.getSensor(),
                                    currentGlucoseEntity.getTimestampUTC()));
                } catch (RecordCorruptException e) {
                    throw new DatabaseCorruptException(e);
                }
            } else {
                database.addStreamingError(
                        sensorEntity,
                        timeOfDayAdapter.toMilliseconds(currentTimestampUTC),
                        timeOfDayAdapter.toMilliseconds(currentTimestampLocal),
                        currentTimeZone,
                        realTimeDataQuality
                );
                if (dataQuality.contains(DataQuality.TEMP_LOW)) {
                    throw new SensorTemperatureTooLowException();
                }
                if (dataQuality.contains(DataQuality.TEMP_HIGH)) {
                    throw new SensorTemperatureTooHighException();
                }
                throw new SensorTemporaryProblemException();
            }
        } catch (DataProcessingException e) {
            // The exception's state is saved before translation. Unlike scanning,
            // RESTART_SENSOR_STORAGE_STATE here reports the sensor as not active and deletes
            // nothing.
            sensorEntity.setMeasurementState(e.getNewMeasurementState());
            database.updateSensorEntity(sensorEntity);
            switch (e.getResult()) {
                case RESTART_SENSOR_STORAGE_STATE:
                    throw new SensorNotActiveException();
                case RESCAN_SENSOR_BAD_CRC:
                    throw new SensorResponseCorruptException();
                case TERMINATE_SENSOR_NORMAL_TERMINATED_STATE:
                    throw new SensorExpiredException();
                case TERMINATE_SENSOR_CORRUPT_PAYLOAD:
                case TERMINATE_SENSOR_ERROR_TERMINATED_STATE:
                    throw new SensorTerminatedException();
                case FATAL_ERROR_BAD_ARGUMENTS:
                default:
                    throw new RuntimeException(e.toString());
            }
        }
    }

    @Override
    public CurrentGlucose<T> processStreamingData(int context, Sensor<T> sensor, byte[] encryptedData) {
        // Decrypts with the session context from createSecureStreamingSession; null becomes a
        // corrupt-response error.
        byte[] streamingData = gen2SecurityInterface.decryptStreamingData(context, encryptedData);
        if (streamingData == null) {
            throw new SensorResponseCorruptException();
        }
        return processStreamingData(sensor, streamingData);
    }

    @Override
    public Sensor<T> scanSensor(Tag tag) {
        String serialNumber;
        byte[] uniqueIdentifier;

        // Same front half as activateSensor: patch information, support check, serial number,
        // radio choice, full read and time values, each failure mapped to the same exception.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new RuntimeException("scanSensor cannot be called from UI thread");
        }

        byte[] initialPatchInformation = rfGen1.getPatchInfo(tag);
        if (initialPatchInformation == null) {
            throw new SensorRfTransmissionErrorException();
        }
        DataProcessingSupportedSensorConfig supportedTypes =
                new DataProcessingSupportedSensorConfig(
                        supportedTypeZeroGenerations,
                        supportedTypeThreeGenerations,
                        supportedTypeSevenGenerations);

        if (!dataProcessing.isPatchSupported(
                initialPatchInformation,
                supportedTypes,
                region)) {
            throw new SensorNotCompatibleException();
        }
        uniqueIdentifier = rfGen1.getPatchUid(tag);
        int productFamily = dataProcessing.getProductFamily(initialPatchInformation);
        serialNumber = getSensorSerialNumber(productFamily, uniqueIdentifier);
        if (serialNumber == null) {
            throw new SensorRfTransmissionErrorException();
        }
        NfcRfModule useRf = getRfModule(initialPatchInformation);
        if (useRf == null)
            throw new SensorNotCompatibleException();

        byte[] patchBuffer = readFullPatchContents(
                tag,
                uniqueIdentifier,
                initialPatchInformation,
                useRf);
        if (patchBuffer == null) {
            throw new SensorRfTransmissionErrorException();
        }
        PatchTimeValues patchTimeValues =
                dataProcessing.getPatchTimeValues(initialPatchInformation);
        if (patchTimeValues == null) {
            throw new SensorRfTransmissionErrorException();
        }
        // Unlike activation, an unknown serial fails inside processScan instead of creating a
        // record.
        return processScan(
                serialNumber,
                patchTimeValues.getWarmupPeriodInMinutes(),
                patchTimeValues.getWearDurationInMinutes(),
                uniqueIdentifier,
                initialPatchInformation,
                patchBuffer);
    }

    @Override
    public void selectSensor(Sensor<T> sensor) {
        try {
            // Selection is recorded against the stored record that has the sensor's serial number.
            SensorEntity sensorEntity = database.getSensor(sensor.getSerialNumber());
            database.selectSensor(sensorEntity);
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
    }

    @Override
    public void setGen2RfModule(NfcRfModule rfModule) {
        // Must be called before any second-generation sensor is read, or getRfModule yields null.
        rfGen2 = rfModule;
    }

    @Override
    public byte[] getStreamingUnlockPayload(Sensor<T> sensor, byte[] securityChal) {
        // Any open session is closed first, since only one context is kept.
        if (streamingContext > 0)
            closeSecureStreamingSession(streamingContext);

        SensorEntity sensorEntity;
        try {
            sensorEntity = database.getSensor(sensor.getSerialNumber());
        } catch (RecordCorruptException e) {
            throw new DatabaseCorruptException(e);
        }
        if (sensorEntity == null) {
            throw new SensorNotActiveException();
        }

        byte[] securityInfo = sensorEntity.getStreamingAuthenticationData();
        byte[] uniqueIdentifier = sensorEntity.getUniqueIdentifier();

        // Both values are written only by second-generation activations with streaming; other
        // sensors are reported as not compatible.
        if (securityInfo == null || uniqueIdentifier == null)
            throw new SensorNotCompatibleException();

        int countForKeyGeneration = -1;
        // Length 12 carries a little-endian count in bytes 10 and 11, masked to 16 bits (example:
        // 0x34, 0x12 gives 4660). Lengths 10 and 11 pass with count -1, and shorter data throws.
        if (securityInfo.length == 12) {
            // The last two bytes hold the little-endian count used for key generation
            countForKeyGeneration = (((securityInfo[10] & 0xFF) | (securityInfo[11] << 8)) & 0xFFFF);
        } else if (securityInfo.length < 10) {
            throw new RuntimeException("unexpected auth data size");
        }

        // The payload is the first 10 authentication bytes followed by the whole challenge.
        int payloadSize = GEN2_BLE_AUTH_DATA_SIZE + securityChal.length;
        byte[] payload = new byte[payloadSize];
        System.arraycopy(securityInfo, 0, payload, 0, GEN2_BLE_AUTH_DATA_SIZE);
        System.arraycopy(securityChal, 0, payload, GEN2_BLE_AUTH_DATA_SIZE, securityChal.length);

        int responseSize = 19;
        byte[] response = new byte[responseSize];
        // The returned value becomes the shared context that createSecureStreamingSession and
        // processStreamingData(int, ...) depend on; the 19-byte response is returned to the
        // caller.
        streamingContext = gen2SecurityInterface.getNfcAuthenticatedCommandBLE(
                GEN_SECURITY_CMD_GET_SESSION_INFO,
                uniqueIdentifier,
                countForKeyGeneration,
                payload,
                response);

        // Zero or negative means no session was created.
        if (streamingContext <= 0) {
            throw new SensorNotCompatibleException();
        }

        return response;
    }
    //endregion Public Functions

    //region Inner Classes

    //region NestedClasses
    /**
     * Used by processActivation to return multiple values
     */
    public final static class ProcessActivationResults<T> {
        /**
         * The activated sensor, plus the time, patch information and payload that
         * updateSensorForStreaming needs.
         */
        final private Sensor<T> sensor;

        private final int enableStreamingTimestamp;

        private final byte[] enableStreamingPatchInfo;

        /**
         * Null means streaming was not enabled, and activateSensor returns the sensor unchanged.
         */
        private final byte[] enableStreamingPayload;

        private ProcessActivationResults(
                Sensor<T> sensor,
                int enableStreamingTimestamp,
                byte[] enableStreamingPatchInfo,
                byte[] enableStreamingPayload) {
            this.sensor = sensor;
            this.enableStreamingTimestamp = enableStreamingTimestamp;
            this.enableStreamingPatchInfo = enableStreamingPatchInfo;
            this.enableStreamingPayload = enableStreamingPayload;
        }
    }

    /**
     * Checked exception from processActivation meaning the sensor still needs the activation
     * command; it carries what activateSensor needs to send it and to create the new record.
     */
    public static class ActivationException
            extends Exception {
        private final byte personalizationIndex;
        private final byte[] enableStreamingPayload;

        private final int enableStreamingTimestamp;

        private final byte[] newMeasurementState;

        public ActivationException(
                final byte personalizationIndex,
                final byte[] enableStreamingPayload,
                final int enableStreamingTimestamp,
                byte[] newMeasurementState) {
            this.personalizationIndex = personalizationIndex;
            this.enableStreamingPayload = enableStreamingPayload;
            this.enableStreamingTimestamp = enableStreamingTimestamp;
            this.newMeasurementState = newMeasurementState;
        }

        public byte[] getEnableStreamingPayload() {
            return enableStreamingPayload;
        }

        public int getEnableStreamingTimestamp() {
            return enableStreamingTimestamp;
        }

        public byte[] getNewMeasurementState() {
            return newMeasurementState;
        }

        public byte getPersonalizationIndex() {
            return personalizationIndex;
        }
    }
    //endregion NestedClasses

    public class CachingSensorFactory {
        /**
         * Keyed by the entity objects as the map compares them, so readings that share one entity
         * share one Sensor and one database populate call.
         */
        final private Map<SensorEntity, Sensor<T>> sensorCache =
                new HashMap<>();
        final private Map<UserEntity, User> userCache =
                new HashMap<>();
        /**
         * Set to the same database the outer class uses; populate calls go through it.
         */
        final private Database database;


        /**
         * Inner, not static, because conversion goes through the outer createSensorFromEntity and
         * its time adapter.
         */
        public CachingSensorFactory(Database database) {
            this.database = database;
        }

        /**
         * Users are cached as well, so sensors that belong to one user entity populate it only
         * once.
         */
        private User createUserIfNecessary(UserEntity userEntity) {
            User user = userCache.get(userEntity);
            if (user == null) {
                try {
                    database.populateUser(userEntity);
                } catch (RecordCorruptException e) {
                    throw new DatabaseCorruptException(e);
                }
                user = createUserFromEntity(userEntity);
                userCache.put(userEntity, user);
            }
            return user;
        }

        /**
         * On a cache miss the sensor and then its user are populated before conversion; a corrupt
         * record becomes DatabaseCorruptException.
         */
        public Sensor<T> createIfNecessary(SensorEntity sensorEntity) {
            Sensor<T> sensor = sensorCache.get(sensorEntity);
            if (sensor == null) {
                try {
                    database.populateSensor(sensorEntity);
                } catch (RecordCorruptException e) {
                    throw new DatabaseCorruptException(e);
                }

                User user = createUserIfNecessary(sensorEntity.getUser());
                sensor = createSensorFromEntity(sensorEntity, user);
                sensorCache.put(sensorEntity, sensor);
            }
            return sensor;
        }
    }
    //endregion Inner Classes
}
