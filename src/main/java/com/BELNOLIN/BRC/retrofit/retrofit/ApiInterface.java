/*
 * Declares the server calls as Retrofit methods; each POST sends its map as form-encoded fields,
 * and every call yields the raw response body, which RetrofitHelper then parses for a status and a
 * message.
 */
package com.BELNOLIN.BRC.retrofit.retrofit;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("FilterCustomer")
    Call<ResponseBody> filterCustomer(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("UpdatePhone")
    Call<ResponseBody> updatePhone(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("UpdateEmail")
    Call<ResponseBody> updateEmail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("GenerateBill")
    Call<ResponseBody> generateBill(@FieldMap Map<String, String> map);

    /**
     * The only call with no parameters: a plain GET, so it takes no field map.
     */
    @GET("GetPaymentDetails")
    Call<ResponseBody> getPaymentDetails();

    @FormUrlEncoded
    @POST("SendSMS")
    Call<ResponseBody> sendSMS(@FieldMap Map<String, String> map);
}
