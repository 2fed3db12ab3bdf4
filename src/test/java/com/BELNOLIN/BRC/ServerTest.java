/*
 * Base for the Robolectric tests. Before each test it starts a MockWebServer and points the app's
 * backend, SMS and messaging addresses at it. It answers each request from the answers map, looked
 * up by the last path segment. Tests fill answers and drive the UI, then use takeRequest to read
 * what was sent and idleUntil to let the main-looper callbacks run.
 */
package com.BELNOLIN.BRC;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.BELNOLIN.BRC.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A local server that answers each path with the body set in {@link #answers}, and the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    /**
     * One customer's JSON, used as the search result in HomeActivityTest and as the intent's
     * customer in PaymentTest.
     */
    protected static final String CUSTOMER = "{\"AccountNo\":\"1001\",\"Name\":\"Ravi Kumar\",\"Address\":\"12 MG Road\","
            + "\"Phone\":\"9876543210\",\"Email\":\"ravi@example.com\",\"contractorName\":\"City Cable\","
            + "\"TotalOutStandingAmount\":\"750.00\",\"CustomerId\":\"11\",\"MQNo\":\"MQ-1001\",\"billId\":\"501\"}";

    protected final MockWebServer server = new MockWebServer();
    protected final Map<String, String> answers = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start();
        // Works because these fields are static and not final; each test starts a fresh server,
        // which may have a new port, so every test resets them.
        Constant.BASE_URL = server.url("/api/").toString();
        Constant.SMS_URL = server.url("/sms/").toString();
        Constant.WHATSAPP_URL = server.url("/api/v1/sendMessage").toString();
    }

    protected MockResponse answer(RecordedRequest request) {
        // Keys by the last segment only: /api/v1/sendMessage looks up "sendMessage" and
        // /sms/SendSMS looks up "SendSMS"; a path with no answer gets a 500.
        String body = answers.get(request.getPath().substring(request.getPath().lastIndexOf('/') + 1));
        return body == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected RecordedRequest takeRequest() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue("no request reached the server", request != null);
        return request;
    }

    /** Runs the main looper, where the app's callbacks land, until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The limit is wall-clock time because the responses come from real network threads;
        // polling every 10 ms gives them time to post.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
