package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvodor.app.core.App;
import com.torvodor.app.database.AlarmSettingEntity;
import com.torvodor.app.database.AlarmsStateEntity;
import com.torvodor.app.database.AppDatabaseImpl;
import com.torvodor.app.database.AppErrorEntity;
import com.torvodor.app.database.ManualBgEntity;
import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.database.UploadDataSentEntity;
import com.torvodor.app.jobs.DataUploadJob;
import com.torvodor.app.network.NumeraWebApi;
import com.torvodor.app.services.UniversalUploadFactory;
import com.torvodor.app.upload.SensorEndedEvent;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data upload as the job runs it: the records not yet sent, read from the app's database and the sensor service,
 * go to the web service stand-in in one call, and the upload record keeps what was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateUploadDataCoroutineTest {
    private final SensorSessionTest sensors = new SensorSessionTest();
    private WebApiServer server;
    private App app;
    private AppDatabaseImpl db;

    @Before
    public void setUp() throws Exception {
        server = new WebApiServer(0);
        // ann is the account the sign-in below uses, and the key under which the server files
        // ann's uploads.
        server.addAccount("ann", "secret");
        app = (App) RuntimeEnvironment.getApplication();
        NumeraWebApi api = (NumeraWebApi) new RetrofitServiceProvider(new NetworkModule(),
            () -> new ServerConfig(server.url()), () -> NetworkModule.httpClient(() -> "en")).get();
        NumeraNetworkServiceImpl service = new NumeraNetworkServiceImpl(app, api, new AppConfigVals("domain", "gateway"), task -> null);
        // Signing in leaves a session on the server; the failure test clears the sessions so the
        // upload call fails.
        assertTrue(service.shareReport(GlobalScope.INSTANCE, app, "ann", "secret", false, false, false, true).execute());
        // Static, so the job reaches this signed-in service.
        App.networkServiceProvider = () -> service;
        db = new AppDatabaseImpl(sensors.clock, new File(app.getFilesDir(), "apollo.db").getPath(), app);
        app.appDatabase = db;
        App.uploadFactory = new UniversalUploadFactory();
        App.uploadFactory.deviceId = "device-1";
        sensors.buildTheServiceAsTheComponentDoes();
        DataUploadJob.retryDelaySeconds = 0;
    }

    @After
    public void tearDown() {
        server.stop();
        // App.authToken is static, so it is reset to keep one test's sign-in from carrying into
        // the next.
        App.authToken = null;
    }

    /** Each kind of record goes once, in one call; nothing new sends nothing, unless an upload is forced. */
    @Test
    public void whatWasNotSentGoesInOneUploadAndIsMarkedSent() throws Exception {
        // Two taps 120 minutes apart leave the sensor with sensor, historic and realtime data to
        // upload.
        sensors.tap(sensors.newSensor(0x11));
        sensors.now += TimeUnit.MINUTES.toMillis(120);
        sensors.tap(sensors.device);
        DateTime time = new DateTime(sensors.now, DateTimeZone.UTC);
        NoteEntity note = new NoteEntity();
        note.timestampUTC = sensors.now;
        note.timeZoneLocal = "UTC";
        note.comment = "lunch";
        db.insertNote(note);
        // The first transient event gets id 1, which the upload record later holds as
        // maxTransientEventId.
        db.insertTransient(SensorEndedEvent.createTransientEntity(true, false, 7));
        db.insertManualBg(new ManualBgEntity(time.toLocalDateTime(), time, DateTimeZone.UTC, 104));
        db.insertAlarmSetting(new AlarmSettingEntity());
        db.insertAlarmState(new AlarmsStateEntity());
        // The app error is expected in the upload's separate appErrors array, not among the
        // records.
        db.insertAppError(new AppErrorEntity());

        runJob();

        JsonArray uploads = server.uploads.get("ann");
        assertEquals(1, uploads.size());
        JsonObject upload = uploads.get(0).getAsJsonObject();
        assertEquals("device-1", upload.get("deviceId").getAsString());
        // A TreeSet is compared, so this checks the set of kinds present, not how many records
        // each kind has.
        assertEquals(new TreeSet<>(List.of("historic", "realtime", "sensor", "note", "SENSOR_ENDED", "manualBg",
            "alarmSetting", "alarmState")), types(upload));
        assertEquals("lunch", record(upload, "note").get("comment").getAsString());
        assertEquals(1, upload.getAsJsonArray("appErrors").size());
        UploadDataSentEntity sent = db.findLatestUploadData();
        // The upload record keeps the highest ids sent: the note's id, transient event 1 and the
        // latest realtime reading's record number.
        assertEquals(note.noteId, sent.maxNoteId);
        assertEquals(1, sent.maxTransientEventId);
        assertEquals(sensors.api.getLatestRealTimeGlucoseReading(sensors.api.getCurrentSensor()).getRecordNumber(),
            sent.maxRealtimeReadingId);

        // Nothing lies beyond the stored marks, so the second run makes no call and the list still
        // holds one upload.
        runJob();
        assertEquals(1, uploads.size());

        // A mark with forceUpload set makes the next run send an upload with no records. The
        // stored flag is expected to be cleared afterwards.
        sent.forceUpload = true;
        db.insertUploadData(sent);
        runJob();
        assertEquals(2, uploads.size());
        assertTrue(uploads.get(1).getAsJsonObject().get("forceUpload").getAsBoolean());
        assertEquals(Collections.emptySet(), types(uploads.get(1).getAsJsonObject()));
        assertFalse(db.findLatestUploadData().forceUpload);
    }

    /** A failed call stores no mark and queues the job again, 60 s later, then twice as late each time. */
    @Test
    public void aFailedUploadIsTriedAgainLaterAndLater() throws Exception {
        // A direct executor runs WorkManager's work on the calling thread, so a job queued during
        // doWork is already stored when runJob returns.
        Executor now = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(now).setTaskExecutor(now).build();
        // setDelegate makes WorkManagerImpl.getInstance return this instance, so delays reads its
        // work database.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(now), true));
        NoteEntity note = new NoteEntity();
        note.timeZoneLocal = "UTC";
        db.insertNote(note);
        // With the server's sessions cleared, the upload call fails.
        server.sessions.clear();

        runJob();
        // A maxNoteId of 0 shows that no mark covering the note was stored.
        assertEquals(0, db.findLatestUploadData().maxNoteId);
        assertEquals(List.of(60_000L), delays());
        runJob();
        // The first failure queues the job at 60,000 ms and the second at 120,000 ms, double the
        // first.
        assertEquals(List.of(60_000L, 120_000L), delays());
        assertTrue(server.uploads.isEmpty());
    }

    private void runJob() throws Exception {
        // Each run gets a new random id and empty input data, with direct executors so nothing is
        // left running in the background.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(),
            new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, new WorkManagerTaskExecutor(Runnable::run),
            null, null, null);
        DataUploadJob job = new DataUploadJob(app, parameters);
        // runBlocking calls the suspending doWork and waits until the job has finished.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> job.doWork(continuation));
    }

    /** The initial delays of the jobs queued, shortest first. */
    private List<Long> delays() {
        // Reads every WorkSpec in WorkManager's database and returns their initial delays in
        // ascending order.
        return WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getAllWorkSpecIds().stream()
            .map(id -> WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(id))
            .map(spec -> spec.initialDelay).sorted().toList();
    }

    /**
     * Collects the type of each record; the set merges repeats and keeps the types in sorted
     * order.
     */
    private static TreeSet<String> types(JsonObject upload) {
        TreeSet<String> types = new TreeSet<>();
        for (JsonElement record : upload.getAsJsonArray("records")) {
            types.add(record.getAsJsonObject().get("type").getAsString());
        }
        return types;
    }

    /**
     * Returns the data object of the first record with the given type, or null if none has it.
     */
    private static JsonObject record(JsonObject upload, String type) {
        for (JsonElement record : upload.getAsJsonArray("records")) {
            if (record.getAsJsonObject().get("type").getAsString().equals(type)) {
                return record.getAsJsonObject().getAsJsonObject("data");
            }
        }
        return null;
    }
}
