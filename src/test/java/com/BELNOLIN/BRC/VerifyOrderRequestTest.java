/*
 * Sends a VerifyOrderRequest through a real Volley queue to the server that ServerTest provides.
 * It checks the recorded method, headers and form body, then waits for the server's reply to reach
 * the listener.
 */
package com.BELNOLIN.BRC;

import static org.junit.Assert.assertEquals;

import app.order.storage.Prefs;
import app.order.verify.OrderData;
import app.order.verify.VerifyOrderApi;
import app.order.verify.VerifyOrderRequest;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.RecordedRequest;

public class VerifyOrderRequestTest extends ServerTest {

    @Test
    public void postsThePayloadFormEncodedWithTheStoredBearerToken() throws Exception {
        answers.put("verify", "{\"verified\":true}");
        Prefs.init(RuntimeEnvironment.getApplication());
        // The token is stored before the request is built, and the test expects it back in the
        // Authorization header.
        Prefs.putString("token", "tok-123");
        AtomicReference<String> answer = new AtomicReference<>();

        Volley.newRequestQueue(RuntimeEnvironment.getApplication()).add(new VerifyOrderRequest(new VerifyOrderApi(),
                Request.Method.POST, server.url("/order/verify").toString(), answer::set, error -> answer.set("error: " + error),
                new OrderData.Payload("ORD 1", "PAY&9")));

        RecordedRequest request = takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("Bearer tok-123", request.getHeader("Authorization"));
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8", request.getHeader("Content-Type"));
        // Form encoding turns the space in "ORD 1" into + and the & in "PAY&9" into %26, and every
        // pair ends with &, including the last.
        assertEquals("order_id=ORD+1&payment_id=PAY%269&", request.getBody().readUtf8());
        // The listener runs later on the main looper, so the test idles until the answer has been
        // set.
        idleUntil(() -> answer.get() != null);
        assertEquals("{\"verified\":true}", answer.get());
    }
}
