/*
 * Checks that the mall.server system property sends the app's HTTP traffic to a local server
 * started by the test. A JDK HttpServer on a free loopback port records the method and URI of each
 * request and answers with a fixed JSON body. A login model call must reach it with its path and
 * query intact and get its answer on the main thread. A Glide image load for another host must
 * arrive with the same path. tearDown clears the property and stops the server.
 */
package com.evdavio.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.evdavio.mall.model.impl.LoginModelImpl;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** The mall.server setting sends the app's requests to this machine, keeping path and query. */
@RunWith(RobolectricTestRunner.class)
public class MallServerSettingTest {
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("mall.server");
        server.stop(0);
    }

    @Test
    public void requestsGoToTheSetServerOnTheMainThread() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MallApplication);
        // Port 0 lets the system pick a free port, which is read back for the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicReference<String> seen = new AtomicReference<>();
        server.createContext("/", exchange -> {
            seen.set(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // Every path gets the same body, and only the latest request line is kept.
            byte[] body = "{\"code\":\"0000000\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set before either request below is made.
        System.setProperty("mall.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        AtomicReference<String> answer = new AtomicReference<>();
        new LoginModelImpl().selectWechatUserinfo(Collections.singletonMap("code", "abc"), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The callback must be delivered on the main looper.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                answer.set(response.body());
            }
        });
        // Waits up to 100 rounds of 20 ms, about 2 s, idling the main looper each round so the
        // response posted to it is delivered.
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only scheme, host and port change; the path and query stay as the app built them.
        assertEquals("GET /sns/oauth2/access_token?code=abc", seen.get());
        assertEquals("{\"code\":\"0000000\"}", answer.get());

        // 图片经由同一客户端：发往设置的地址
        Thread image = new Thread(() -> {
            // Glide's submit().get() blocks and must not be called on the main thread, so the load
            // runs on its own thread; the failure is swallowed because the body is not an image.
            try {
                Glide.with(RuntimeEnvironment.getApplication()).asBitmap().load("https://cdn.shop.example/QRCODEimage").submit().get();
            } catch (Exception notAnImage) {
                // 这里的服务器只回文本
            }
        });
        image.start();
        // Joining in 20 ms slices while idling the main looper lets any work Glide posts there go
        // on until the thread ends.
        while (image.isAlive()) {
            image.join(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The image request's host is replaced as well, which leaves GET /QRCODEimage.
        assertEquals("GET /QRCODEimage", seen.get());
    }
}
