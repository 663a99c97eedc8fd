/*
 * Starts a one-time socket server on a free port. It reads the request, then sends headers
 * promising 100 body bytes but only a few bytes of body, and closes. ServerRequest must still call
 * its result listener, with an exception set.
 */
package com.zalrotro.common.net.control;

import static org.junit.Assert.assertNotNull;

import com.welvivex.AppTest;

import org.junit.Test;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ServerRequestTest extends AppTest {

    @Test
    public void anAnswerCutOffWhileItIsReadStillReachesTheListener() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket client = server.accept(); OutputStream out = client.getOutputStream()) {
                    // The request is read before replying, so the short answer follows the
                    // client's write; closing the socket then cuts the body off.
                    client.getInputStream().read(new byte[4096]);
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"update\"".getBytes(StandardCharsets.UTF_8));
                } catch (Exception ignored) {
                }
            }).start();
            // A one-element array lets the lambda store the result, because a lambda can capture
            // only effectively final locals.
            ServerResult[] answer = new ServerResult[1];
            ServerRequest request = new ServerRequest(0, "http://localhost:" + server.getLocalPort() + "/app_versions?");
            request.resultListener = result -> answer[0] = result;

            request.startVolley();
            settle();

            assertNotNull(answer[0]);
            assertNotNull(answer[0].exception);
        }
    }
}
