/*
 * Runs the account's WorkManager jobs directly with runBlocking against a local web API server,
 * whose URL is put in the web.api.url system property, and checks their results, stored values and
 * the initial delays of the work they queue. setUp creates an account, requires a first
 * shareReport call with its credentials to succeed, and installs a WorkManager whose executors run
 * tasks on the calling thread. Stopping the server makes a job's request fail, which drives the
 * retry paths; tearDown stops it and clears the property and the static auth token.
 */
package com.torvodor.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.gson.JsonObject;
import com.torvodor.app.agreements.models.AgreementModel;
import com.torvodor.app.core.App;
import com.torvodor.app.network.NetworkService;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AgreementType;
import unnamed.ConfigManager;
import unnamed.ValueHolder2;
import unnamed.WebApiServer;

/** The account's background jobs (active sensor, profile, consents) run by hand, through the component's web service,
 *  against the stand-in server: their retries; the jobs as the app starts them are the tests of their screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private WebApiServer server;
    private App app;
    private NetworkService service;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server bind any free port; url() then gives the one it took.
        server = new WebApiServer(0);
        server.addAccount("ann", "secret");
        System.setProperty("web.api.url", server.url());
        app = (App) RuntimeEnvironment.getApplication();
        service = App.component.networkServiceProvider.get();
        // Setup fails unless this first request to the server with the account's credentials
        // succeeds.
        assertTrue(service.shareReport(GlobalScope.INSTANCE, app, "ann", "secret", false, false, false, true).execute());
        // A direct executor runs each task on the calling thread, so queued work is in the work
        // database before the next line and delays can read it at once.
        Executor now = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(now).setTaskExecutor(now).build();
        // Set as the delegate so WorkManagerImpl.getInstance, which delays uses, returns this
        // instance.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(now), true));
        // These companion values are static and outlive a test, so each test sets them again.
        ActiveSensorUploadJob.Companion.setRetryDelaySeconds(0);
        ActiveSensorUploadJob.Companion.setUploadInProgress(false);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("web.api.url");
        // The token is static, so it is cleared for the next test.
        App.authToken = null;
    }

    /** Offline, the active sensor (which a scan that starts a sensor keeps) stays and the job is queued 60 s later, then
     *  120 s after its next failure. */
    @Test
    public void activeSensorIsRetriedWhenOffline() throws Exception {
        ConfigManager config = (ConfigManager) App.component.configStoreProvider.get();
        config.getAppConfigPref().set("{}");
        ValueHolder2<String> sensor = App.component.serialNumberProvider.get();
        // The active sensor's serial number, which the job must keep when its upload fails.
        sensor.set("0M0002");
        server.stop();
        // With the server stopped the upload fails and the job queues itself under
        // active_sensor_upload_tag 60000 ms later; the next failure queues another at 120000 ms,
        // twice the first.
        run(new ActiveSensorUploadJob(app, parameters()));
        assertTrue(sensor.isSet());
        assertTrue(delays("active_sensor_upload_tag").contains(60_000L));
        run(new ActiveSensorUploadJob(app, parameters()));
        assertTrue(delays("active_sensor_upload_tag").contains(120_000L));
    }

    /** A failed profile load (the sign-in's job) asks to be run again and keeps the stored domain data. */
    @Test
    public void profileUpdateIsRetriedWhenOffline() throws Exception {
        App.component.accountIdSetting.get().set("{\"unit\":\"mgdl\"}");
        server.stop();
        // The job's result is retry, and the stored account value is left as it was set.
        assertEquals(ListenableWorker.Result.retry(), run(new AccountProfileUpdateJob(app, parameters())));
        assertEquals("{\"unit\":\"mgdl\"}", App.component.accountIdSetting.get().get());
    }

    /** A consent given and one withdrawn reach the account on the server; offline, the upload is queued 60 s later,
     *  then 120 s after its next failure. */
    @Test
    public void consentsGivenAndWithdrawnAreUploadedAndRetriedWhenOffline() throws Exception {
        AgreementModel hipaa = App.agreementStore.getAgreement(AgreementType.HIPAA);
        // HIPAA is accepted and saved and RWE rejected and saved, then an upload is scheduled for
        // each with the matching flag.
        hipaa.accept(true, "en-US", 1);
        App.agreementStore.save(hipaa);
        AgreementModel rwe = App.agreementStore.getAgreement(AgreementType.RWE);
        rwe.reject(true);
        App.agreementStore.save(rwe);
        ConsentResponseUploadJob.Companion.schedule(app, ConsentResponseUploadJob.ConsentType.HIPAA, true, false);
        ConsentResponseUploadJob.Companion.schedule(app, ConsentResponseUploadJob.ConsentType.RWE, false, false);
        run(new ConsentResponseUploadJob(app, parameters(ConsentResponseUploadJob.ConsentType.HIPAA)));
        run(new ConsentResponseUploadJob(app, parameters(ConsentResponseUploadJob.ConsentType.RWE)));

        // The server keeps the RWE answer under REAL_WORLD_EVIDENCE.
        JsonObject consents = server.accounts.get("ann").getAsJsonObject("Consents");
        assertTrue(consents.get("HIPAA").getAsBoolean());
        assertFalse(consents.get("REAL_WORLD_EVIDENCE").getAsBoolean());
        // After a successful upload the HIPAA request marker reads no.
        assertEquals("no", App.sharedPreferences.getString("hipaa_consent_upload_requested", ""));

        // Scheduling again sets the marker to accept; with the server stopped the job leaves it
        // and queues itself 60 s, then 120 s, later.
        ConsentResponseUploadJob.Companion.schedule(app, ConsentResponseUploadJob.ConsentType.HIPAA, true, false);
        server.stop();
        run(new ConsentResponseUploadJob(app, parameters(ConsentResponseUploadJob.ConsentType.HIPAA)));
        assertEquals("accept", App.sharedPreferences.getString("hipaa_consent_upload_requested", ""));
        assertTrue(delays("hipaa_upload_tag").contains(60_000L));
        run(new ConsentResponseUploadJob(app, parameters(ConsentResponseUploadJob.ConsentType.HIPAA)));
        assertTrue(delays("hipaa_upload_tag").contains(120_000L));
    }

    /** With no network, the sign-out (which a sign-out schedules) asks to be run again. */
    @Test
    public void signOutIsRetriedWithoutNetwork() throws Exception {
        ((ConfigManager) App.component.configStoreProvider.get()).getAppConfigPref().set("{}");
        // With no active network the job's result is retry.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(ListenableWorker.Result.retry(), run(new SignOutUploadJob(app, parameters())));
    }

    private WorkerParameters parameters(ConsentResponseUploadJob.ConsentType type) {
        // The consent type goes in as its ordinal, the single int in the array under key data; the
        // other fields hold empty values or direct executors.
        return new WorkerParameters(UUID.randomUUID(), new Data.Builder().putIntArray("data", new int[] {type.ordinal()}).build(),
            List.of(), new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, new WorkManagerTaskExecutor(Runnable::run),
            null, null, null);
    }

    private WorkerParameters parameters() {
        // Empty input data, for the jobs that take none.
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(), new WorkerParameters.RuntimeExtras(), 0, 0,
            Runnable::run, new WorkManagerTaskExecutor(Runnable::run), null, null, null);
    }

    /**
     * Calls the suspending doWork from Java by handing it runBlocking's continuation, so the job
     * has finished when run returns.
     */
    private static ListenableWorker.Result run(androidx.work.CoroutineWorker job) throws Exception {
        return (ListenableWorker.Result) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
            (scope, continuation) -> job.doWork(continuation));
    }

    /** The initial delays of the jobs queued under the tag. */
    private List<Long> delays(String tag) {
        // The spec ids tagged with tag, then each spec's initialDelay in milliseconds; earlier
        // queued jobs stay in the list, so tests check with contains.
        return WorkManagerImpl.getInstance(app).getWorkDatabase().workTagDao().getWorkSpecIdsWithTag(tag).stream()
            .map(id -> WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(id))
            .map(spec -> spec.initialDelay).toList();
    }
}
