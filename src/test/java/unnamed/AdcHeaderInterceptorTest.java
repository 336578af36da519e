/*
 * Runs a local HTTP server that answers each request with the status code written in its path, so
 * a call to /404 gets 404. The calls go through the client that NetworkModule.httpClient builds
 * from a language supplier. A successful answer is expected back unchanged, with the supplier's
 * value sent as Accept-Language. Each failing code in the table is expected to come out as an
 * IOException whose message names its error type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdcHeaderInterceptorTest {

    /** Each unsuccessful HTTP code leaves the client as the IOException of its error type; the headers go out. */
    @Test
    public void mapsHttpErrorsAndAddsHeaders() throws IOException {
        // Port 0 lets the system choose a free port, which is read back from the server's address
        // to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A one-element array lets the handler, which runs on the server's own thread, hand back
        // the header it received.
        String[] language = new String[1];
        server.createContext("/", exchange -> {
            language[0] = exchange.getRequestHeaders().getFirst("Accept-Language");
            int code = Integer.parseInt(exchange.getRequestURI().getPath().substring(1));
            // A length of -1 sends the response with no body.
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
        OkHttpClient client = NetworkModule.httpClient(() -> "de-AT");
        String base = "http://localhost:" + server.getAddress().getPort() + "/";
        try {
            assertEquals(204, client.newCall(new Request.Builder().url(base + "204").build()).execute().code());
            assertEquals("de-AT", language[0]);
            String[][] cases = {{"500", "HTTP_INTERNAL_SERVER_ERROR"}, {"503", "HTTP_SERVICE_UNAVAILABLE"},
                {"408", "HTTP_REQUEST_TIMEOUT"}, {"404", "HTTP_PAGE_NOT_FOUND"}, {"410", "HTTP_PAGE_NOT_FOUND"},
                {"401", "HTTP_OTHER_NETWORK_ERROR"}};
            for (String[] c : cases) {
                try {
                    client.newCall(new Request.Builder().url(base + c[0]).build()).execute();
                    // Reached only if execute returned normally, which counts as a failure for
                    // every listed code; the code is the failure's label.
                    fail(c[0]);
                } catch (IOException e) {
                    assertEquals(c[1], e.getMessage());
                }
            }
        } finally {
            server.stop(0);
        }
    }
}
