/*
 * Runs a prepared Retrofit call only when the device reports an active, connected network, and
 * turns its outcome into handler callbacks. isInternetConnected is always called first and
 * synchronously; when it reports false the call is never enqueued and no other callback follows. A
 * non-2xx answer goes to onResponseError, an unreadable or non-JSON body goes to onFailure, and a
 * JSON body goes to onSuccess.
 */
package com.BELNOLIN.BRC.retrofit.retrofit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitHelper {

    private final Context context;

    public RetrofitHelper(Context context) {
        this.context = context;
    }

    /**
     * Callers must implement all four methods; on a connected network one of the first three
     * follows isInternetConnected(true).
     */
    public interface StringRequestHandler {
        void onSuccess(String response, boolean isSuccess, String msg);

        void onResponseError(String errorMsg);

        void onFailure(Call<ResponseBody> call, Throwable t);

        void isInternetConnected(boolean isConnected);
    }

    /*runs the call when there is a network, and hands its body on with the body's status and message*/
    public void callAPI(Call<ResponseBody> call, final StringRequestHandler handler) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean isConnected = info != null && info.isConnected();
        handler.isInternetConnected(isConnected);
        if (!isConnected) {
            return;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    handler.onResponseError(response.code() + " " + response.message());
                    return;
                }
                try {
                    String body = response.body().string();
                    JSONObject json = new JSONObject(body);
                    // optBoolean gives false when status is missing and also reads the string
                    // "true" as true; optString gives "" for a missing message.
                    handler.onSuccess(body, json.optBoolean("status"), json.optString("message"));
                } catch (IOException | JSONException e) {
                    handler.onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(call, t);
            }
        });
    }
}
