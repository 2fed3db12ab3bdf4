package app.order.verify;

import java.util.LinkedHashMap;
import java.util.Map;

public class VerifyOrderApi {

    /* the payload's form fields, built fresh on each call */
    public Map<String, String> buildParams(OrderData.Payload payload) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("order_id", payload.orderId);
        params.put("payment_id", payload.paymentId);
        return params;
    }
}
