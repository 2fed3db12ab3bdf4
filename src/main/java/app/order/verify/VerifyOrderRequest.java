/*
 * Sends an order-verification call through Volley as a string request whose body is form-encoded.
 * It sends a bearer token read from stored preferences each time headers are requested. The form
 * fields come from the VerifyOrderApi given at construction, applied to the payload it was built
 * with.
 */
package app.order.verify;

import android.util.Log;

import app.order.storage.Prefs;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class VerifyOrderRequest extends StringRequest {

    public final VerifyOrderApi paramProvider;
    public final OrderData.Payload paramInput;

    public VerifyOrderRequest(VerifyOrderApi paramProvider, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, OrderData.Payload paramInput) {
        super(method, url, listener, errorListener);
        this.paramProvider = paramProvider;
        this.paramInput = paramInput;

    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        Log.d("VerifyOrderApi", "Verify Request Header : ");
        String accToken = "Bearer ".concat(Prefs.getString("token"));
        Map<String, String> savedHeader = super.getHeaders();
        Map<String, String> newHeader = new HashMap<>();
        // Removing any inherited Authorization entry before the merge keeps putAll from
        // overwriting the bearer value put just above.
        savedHeader.remove("Authorization");
        newHeader.put("Authorization", accToken);
        // the bearer token itself is kept out of the log
        Log.d("VerifyOrderApi", "Authorization : Bearer ****");
        newHeader.putAll(savedHeader);
        return newHeader;
    }


    @Override
    public Map<String, String> getParams() {
        // The fields are rebuilt on every call, and Volley encodes them into the form body this
        // content type declares.
        return paramProvider.buildParams(paramInput);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

}
