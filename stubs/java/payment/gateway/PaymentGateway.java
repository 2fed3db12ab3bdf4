package payment.gateway;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the payment gateway (a billing service), compiled with the app in place of the
 * real one. It takes no payment: every request is answered unpaid ("FAILURE").
 */
public class PaymentGateway {

    public interface Callback {
        void onResult(String status);
    }

    public void pay(Map<String, String> request, Callback callback) {
        Log.d("PaymentGateway", "payment request :: " + request.get("mode") + " " + request.get("amount"));
        callback.onResult("FAILURE");
    }
}
