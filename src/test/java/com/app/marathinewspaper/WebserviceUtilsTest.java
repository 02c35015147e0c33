/*
 * Tests that WebserviceUtils hands a server's reply or a connection failure to an
 * OnWebserviceCompleteListener, using a loopback echo server that is started before each test and
 * stopped after it. Each test sends one request and then waits through until() for either callback
 * to fire. It then compares the text that came back, whose form "METHOD query body" shows which
 * HTTP method, query string and form body reached the server. JUnit makes a new instance for each
 * test, so the two buffers start empty every time.
 */
package com.app.marathinewspaper;

import static com.app.marathinewspaper.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.marathinewspaper.utils.OnWebserviceCompleteListener;
import com.app.marathinewspaper.utils.WebserviceUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WebserviceUtilsTest {

    private HttpServer server;
    private String url;
    /**
     * Errors are stored with an "error:" prefix, so failed is non-empty once onError fires, even
     * when the message is empty; the wait loops rely on that.
     */
    private final StringBuilder completed = new StringBuilder();
    private final StringBuilder failed = new StringBuilder();

    private final OnWebserviceCompleteListener listener = new OnWebserviceCompleteListener() {
        @Override
        public void onComplete(String response) {
            completed.append(response);
        }

        @Override
        public void onError(String error) {
            failed.append("error:").append(error);
        }
    };

    /** A loopback server that answers with the method, the query and the body it got. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so runs never clash over a fixed one; a backlog
        // of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // getQuery() gives null when there is no query, and that shows up as the word "null",
            // as in "POST null site=lok+mat&".
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            // The body always holds at least the method and two spaces, so its length is never 0,
            // which HttpServer would treat as a chunked reply.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void communicatePostsTheFormAndTheBodyReachesOnComplete() throws Exception {
        new WebserviceUtils(RuntimeEnvironment.getApplication())
                .communicate(url, Collections.singletonMap("site", "lok mat"), listener);
        // The wait also ends on failure, so an error shows as an assertion mismatch instead of a
        // stalled wait.
        until(() -> completed.length() > 0 || failed.length() > 0);
        // Volley ends each form field with '&'
        assertEquals("POST null site=lok+mat&", completed.toString());
    }

    @Test
    public void getServiceRequestGetsTheBody() throws Exception {
        new WebserviceUtils().getServiceRequest(url + "?page=2", listener);
        until(() -> completed.length() > 0 || failed.length() > 0);
        // The trailing space is the empty request body, which shows the GET carried no body.
        assertEquals("GET page=2 ", completed.toString());
    }

    @Test
    public void aRefusedConnectionReachesOnError() throws Exception {
        // The port is bound and then closed at once, so it was free a moment ago and now has no
        // listener, and the connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        new WebserviceUtils().getServiceRequest("http://127.0.0.1:" + closedPort + "/", listener);
        until(() -> completed.length() > 0 || failed.length() > 0);
        // Passing failed as the message prints the error text if the prefix check fails.
        assertTrue(failed.toString(), failed.toString().startsWith("error:"));
        assertEquals("", completed.toString());
    }
}
