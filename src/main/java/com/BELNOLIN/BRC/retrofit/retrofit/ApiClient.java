package com.BELNOLIN.BRC.retrofit.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.BELNOLIN.BRC.utils.Constant;

import retrofit2.Retrofit;

public class ApiClient {

    /*backend*/
    public static Retrofit getClient() {
        return build(Constant.BASE_URL);
    }

    /*sms gateway*/
    public static Retrofit getClient1() {
        return build(Constant.SMS_URL);
    }

    /* callbacks run on the main thread, since the handlers touch views */
    private static Retrofit build(String baseUrl) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
