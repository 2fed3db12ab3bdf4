/*
 * Holds an order id and payment id as one immutable pair, which VerifyOrderApi turns into form
 * fields.
 */
package app.order.verify;

public class OrderData {

    /* the order values sent for verification */
    public static class Payload {
        public final String orderId;
        public final String paymentId;

        public Payload(String orderId, String paymentId) {
            this.orderId = orderId;
            this.paymentId = paymentId;
        }
    }
}
