/*
 * Tests the payment-options screen and the status screen it opens. Before each test the local
 * server is given payment details with credit card and UPI enabled. The options screen is then
 * built from an intent carrying CUSTOMER and 750.0, and setup waits until the UPI view appears.
 * The tests follow an unpaid answer and a paid answer to the status screen.
 */
package com.BELNOLIN.BRC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.BELNOLIN.BRC.model.CustomerInfo;
import com.BELNOLIN.BRC.ui.HomeActivity;
import com.BELNOLIN.BRC.ui.PaymentOptionActivity;
import com.BELNOLIN.BRC.ui.PaymentStatusActivity;
import com.BELNOLIN.BRC.utils.Constant;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class PaymentTest extends ServerTest {

    private PaymentOptionActivity options;

    @Before
    public void openPaymentOptions() throws Exception {
        // status is the string "true", which optBoolean still reads as true; the wallet key is
        // absent, so that mode stays hidden.
        answers.put("GetPaymentDetails", "{\"status\":\"true\",\"message\":\"\",\"ACC_PAY_CREDIT_CARD\":\"1\","
                + "\"ACC_PAY_DEBIT_CARD\":\"0\",\"ACC_PAY_UPI\":\"1\",\"ACC_PAY_NET_BANKING\":\"0\",\"ACC_PAY_MUID\":\"M1\","
                + "\"W_KEY\":\"wkey\",\"SMS_USERNAME\":\"smsuser\",\"SMS_PWD\":\"smspwd\"}");
        Intent intent = new Intent()
                .putExtra(Constant.ACCOUNT_INNO, new Gson().fromJson(CUSTOMER, CustomerInfo.class))
                .putExtra(Constant.PAID_AMOUNT, 750.0);
        options = Robolectric.buildActivity(PaymentOptionActivity.class, intent).setup().get();
        // The details request is the first one the server receives, on the backend base path.
        assertEquals("/api/GetPaymentDetails", takeRequest().getPath());
        idleUntil(() -> options.findViewById(R.id.upi).getVisibility() == View.VISIBLE);
    }

    private PaymentStatusActivity statusScreen() {
        Intent intent = shadowOf(options).getNextStartedActivity();
        assertEquals(PaymentStatusActivity.class.getName(), intent.getComponent().getClassName());
        // The options screen must have finished itself when it opened the status screen.
        assertTrue(options.isFinishing());
        return Robolectric.buildActivity(PaymentStatusActivity.class, intent).setup().get();
    }

    private static String text(PaymentStatusActivity status, int id) {
        return ((TextView) status.findViewById(id)).getText().toString();
    }

    @Test
    public void enabledModesShowAndTheUnpaidAnswerShowsTheFailPanel() {
        assertEquals(View.VISIBLE, options.findViewById(R.id.credit_card).getVisibility());
        assertEquals(View.GONE, options.findViewById(R.id.debit_card).getVisibility());
        assertEquals(View.GONE, options.findViewById(R.id.net_banking).getVisibility());
        assertEquals(View.GONE, options.findViewById(R.id.wallet).getVisibility());

        // Clicking an enabled mode runs the gateway, whose answer here leads to the fail panel.
        options.findViewById(R.id.upi).performClick();
        PaymentStatusActivity status = statusScreen();
        assertEquals(View.VISIBLE, status.findViewById(R.id.fail).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.success).getVisibility());
        // The amount shows as the double's text, 750.0, not the 750.00 from the customer JSON.
        assertEquals("₹ 750.0", text(status, R.id.nors));
        assertEquals("Acc Name : Ravi Kumar", text(status, R.id.noname));
        assertEquals("Acc No. : 1001", text(status, R.id.noaccount));
        assertEquals(1, server.getRequestCount()); // the details call alone: no bill when unpaid
    }

    @Test
    public void paidAnswerRecordsTheBillSendsTheMessagesAndReturnsHome() throws Exception {
        answers.put("GenerateBill", "{\"status\":true,\"message\":\"Bill generated\"}");
        answers.put("sendMessage", "{}");
        answers.put("SendSMS", "{}");
        // Released only once the status screen is built; a sendMessage request waits on it for up
        // to five seconds.
        CountDownLatch release = new CountDownLatch(1);
        AtomicBoolean screenWaited = new AtomicBoolean();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // If the status screen's setup blocked until the messaging answer came, this wait
                // would time out before the release and set the flag.
                if (request.getPath().endsWith("/sendMessage") && !release.await(5, TimeUnit.SECONDS)) {
                    screenWaited.set(true); // the messaging answer is held until the screen has opened
                }
                return answer(request);
            }
        });
        // Calls the gateway callback directly with the paid status instead of going through a mode
        // click.
        options.onResult("SUCCESS"); // the gateway's paid answer
        PaymentStatusActivity status = statusScreen();
        release.countDown();
        assertEquals(View.VISIBLE, status.findViewById(R.id.success).getVisibility());
        assertEquals("₹ 750.0", text(status, R.id.yesrs));
        assertEquals("Acc Name : Ravi Kumar", text(status, R.id.yesname));

        Map<String, RecordedRequest> requests = new HashMap<>();
        // The bill, messaging and SMS requests are collected by path, so their arrival order does
        // not matter.
        for (int i = 0; i < 3; i++) {
            RecordedRequest request = takeRequest();
            requests.put(request.getPath(), request);
        }
        assertFalse("the screen waited for the messaging server", screenWaited.get());
        String msg = "Dear Sir, Online payment MQ No: MQ-1001, Paid Amount: 750.0, BELNOLIN - App";
        // accountno and billid come from CUSTOMER, and paidamount comes from the intent's 750.0.
        assertTrue(requests.get("/api/GenerateBill").getBody().readUtf8()
                .startsWith("accountno=1001&billid=501&paidamount=750.0&paymentmode=3"));
        JSONObject whatsApp = new JSONObject(requests.get("/api/v1/sendMessage").getBody().readUtf8());
        assertEquals("wkey", whatsApp.getString("key"));
        // The messaging recipient is the customer's phone with 91 in front, while the SMS below
        // uses the plain ten digits.
        assertEquals("919876543210", whatsApp.getString("to"));
        assertEquals(msg, whatsApp.getString("message"));
        // URLEncoder writes spaces as +, so the expected body swaps them for %20 to match what is
        // sent.
        assertEquals("mobile=smsuser&pass=smspwd&senderid=SNDRID&to=9876543210&msg="
                        + java.net.URLEncoder.encode(msg, "UTF-8").replace("+", "%20"),
                requests.get("/sms/SendSMS").getBody().readUtf8());

        // Advances the main looper's clock by seven seconds so the status screen's delayed return
        // to the home screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent home = shadowOf(status).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(status.isFinishing());
    }
}
