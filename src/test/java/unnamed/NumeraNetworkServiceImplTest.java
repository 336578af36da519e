/*
 * The service talks to a local WebApiServer holding one account, through a Retrofit API pointed at
 * that server's URL. The first test signs in through shareReport, then checks what the server
 * recorded for an upload and a device registration, and the profile it sends back. The second test
 * checks the error raised by a call made without signing in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torvodor.app.core.App;
import com.torvodor.app.network.NetworkService;
import com.torvodor.app.network.NumeraWebApi;
import com.torvodor.app.upload.UniversalUpload;

import kotlinx.coroutines.GlobalScope;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NumeraNetworkServiceImplTest {
    private WebApiServer server;
    private App app;
    private NumeraNetworkServiceImpl service;

    @Before
    public void setUp() throws Exception {
        // The API finds the server through url() rather than through a fixed address.
        server = new WebApiServer(0);
        server.addAccount("ann", "secret").addProperty("FirstName", "Ann");
        app = (App) RuntimeEnvironment.getApplication();
        NumeraWebApi api = (NumeraWebApi) new RetrofitServiceProvider(new NetworkModule(),
            () -> new ServerConfig(server.url()), () -> NetworkModule.httpClient(() -> "en")).get();
        service = new NumeraNetworkServiceImpl(app, api, new AppConfigVals("domain", "gateway"), task -> null);
    }

    @After
    public void tearDown() {
        server.stop();
        // The sign-in token is a static field of App, so it is cleared here to keep one test's
        // sign-in from reaching the next.
        App.authToken = null;
    }

    /** Signed in, an upload reaches the server under its JSON names, and the profile comes back. */
    @Test
    public void signInUploadAndProfile() throws Exception {
        // Signing in happens inside shareReport with the account's name and password, and
        // isConnected confirms it.
        assertTrue(service.shareReport(GlobalScope.INSTANCE, app, "ann", "secret", false, false, false, true).execute());
        assertTrue(service.isConnected());
        UniversalUpload upload = new UniversalUpload();
        upload.deviceId = "device-1";
        assertTrue(service.uploadData(upload, app).execute());
        // The server stores the upload under the signed-in user as JSON, so deviceId is checked as
        // the field's name on the wire.
        assertEquals("device-1", server.uploads.get("ann").get(0).getAsJsonObject().get("deviceId").getAsString());
        assertEquals("Ann", service.loadUserProfile().execute().firstName);
        assertEquals(NetworkService.Outcome.SUCCESSFUL, service.registerActiveDevice("SENSOR1").execute());
        assertEquals("SENSOR1", server.activeDevices.get("ann"));
    }

    /** A status other than 0 in the envelope fails the call with the server's status and reason. */
    @Test
    public void errorStatusFailsTheCall() {
        try {
            service.uploadData(new UniversalUpload(), app).execute();
            // fail throws an AssertionError, which catch (Exception) does not catch, so a call
            // that succeeds still fails the test.
            fail();
        } catch (Exception e) {
            assertEquals("Status 2: Not signed in", e.getMessage());
            // This test never signs in, hence status 2, and the rejected upload leaves the
            // server's store empty.
            assertTrue(server.uploads.isEmpty());
        }
    }
}
