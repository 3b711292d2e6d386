/*
 * Exercises HttpClientHelper against BackendStub and a hand-written socket server. A served body
 * returns with 200, and a missing path returns 404 with its error body. A truncated chunked body
 * gives null. HttpUtils builds the query in map order with form encoding.
 */
package com.soltaren.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soltaren.TestSupport;

import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpClientHelperTest {
    /**
     * Served from stubs/data under the host name followed by the path.
     */
    private static final String STATUS = "http://push.service.example/ipo/api/gray/status";

    @Test
    public void getReturnsTheServedBodyOrTheErrorBodyWithTheCode() throws Exception {
        TestSupport.serve("stubs/data");
        // The added query parameter does not change which file is served.
        HttpResponse served = HttpClientHelper.execute(new HttpRequest(HttpMethod.GET, STATUS).addParam("os", "android"));
        assertEquals(200, served.code);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/push.service.example/ipo/api/gray/status")), served.data);

        HttpResponse missing = HttpClientHelper.execute(new HttpRequest(HttpMethod.GET, STATUS + "/missing"));
        assertEquals(404, missing.code);
        // An error body comes back as response data, not as a failure.
        assertEquals("Not found: " + STATUS + "/missing", new String(missing.data, StandardCharsets.UTF_8));
    }

    @Test
    public void aBodyCutShortIsAFailureNotAResponse() throws Exception {
        // Bound to loopback on a free port with a backlog of 1, which covers the one connection
        // the test makes.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket client = server.accept()) {
                    // Consumes up to 1 KB of the request before answering.
                    client.getInputStream().read(new byte[1024]);
                    // A chunk of 0x64 bytes is announced, ten are sent, then the connection closes.
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                            + "64\r\nonly ten b").getBytes(StandardCharsets.US_ASCII));
                } catch (IOException ignored) {
                }
            }).start();
            // A short body must give null, not a response holding partial data.
            assertNull(HttpClientHelper.execute(new HttpRequest(HttpMethod.GET, "http://localhost:" + server.getLocalPort() + "/")));
        }
    }

    @Test
    public void queryIsUrlEncodedInTheParamsOrder() throws Exception {
        // LinkedHashMap keeps insertion order, which the query must follow.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("lc", "en_US");
        params.put("q", "a b&c=d");
        params.put("n", 3);
        // A space becomes +, & becomes %26, = becomes %3D, and the number 3 is written as text.
        assertEquals("lc=en_US&q=a+b%26c%3Dd&n=3", HttpUtils.buildQuery(params));
    }
}
