/*
 * Shows the result of a payment described by intent extras and returns to HomeActivity after 7
 * seconds. When the status is exactly "SUCCESS" it fills the success panel, posts a bill record,
 * and sends a WhatsApp message. The end of that message request, whether it succeeds or fails,
 * triggers an SMS with the same text. Any other status fills the failure panel and makes no
 * network calls. The bill request and the message chain run asynchronously and independently, so
 * their completion order is not fixed.
 */
package com.BELNOLIN.BRC.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.BELNOLIN.BRC.R;
import com.BELNOLIN.BRC.model.CustomerInfo;
import com.BELNOLIN.BRC.model.PaymentResponse;
import com.BELNOLIN.BRC.retrofit.retrofit.ApiClient;
import com.BELNOLIN.BRC.retrofit.retrofit.ApiInterface;
import com.BELNOLIN.BRC.retrofit.retrofit.RetrofitHelper;
import com.BELNOLIN.BRC.utils.AppUtils;
import com.BELNOLIN.BRC.utils.Constant;
import com.BELNOLIN.BRC.utils.Logger;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class PaymentStatusActivity extends AppCompatActivity {

    private TextView yesrs;
    private TextView yesname;
    private TextView yesaccount;
    private TextView nors;
    private TextView noname;
    private TextView noaccount;
    private LinearLayout success, fail;
    private PaymentResponse payment;
    private String payStatus;
    private String userName;
    private String mobile;
    private String W_Key;
    private String SMS_Uname;
    private String SMS_Pwd;
    private CustomerInfo customerInfo;
    private Double paidAmount;
    private CountDownTimer timer;
    private String TAG = PaymentStatusActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_status);

        // permitAll lifts every thread-policy check for this thread, so disk or network work on
        // the main thread is not flagged or blocked.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Must run before initUI, which reads payStatus, paidAmount, userName and customerInfo.
        getIntentData();

        /*initialize UI*/
        initUI();

        /* return to the home screen after a short delay */
        timer = new CountDownTimer(7000, 5200) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent intent = new Intent(PaymentStatusActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onFinish from starting HomeActivity after this activity has
        // already been destroyed, for example after Back.
        timer.cancel();
        super.onDestroy();
    }

    /*get intent  data*/
    private void getIntentData() {
        // getExtras must not be null here, and PAYMENT_STATUS must be present for initUI.
        // getDouble returns 0.0 when PAID_AMOUNT is absent.
        Bundle extras = getIntent().getExtras();
        payStatus = extras.getString(Constant.PAYMENT_STATUS);
        userName = extras.getString(Constant.USER_NAME);
        mobile = extras.getString(Constant.MOBILE);
        W_Key = extras.getString(Constant.W_KEY);
        SMS_Uname = extras.getString(Constant.SMS_UNAME);
        SMS_Pwd = extras.getString(Constant.SMS_PWD);
        customerInfo = (CustomerInfo) extras.getSerializable(Constant.ACCOUNT_INNO);
        paidAmount = extras.getDouble(Constant.PAID_AMOUNT);
    }

    /*initialize UI*/
    private void initUI() {
        success = findViewById(R.id.success);
        fail = findViewById(R.id.fail);

        yesrs = findViewById(R.id.yesrs);
        yesname = findViewById(R.id.yesname);
        yesaccount = findViewById(R.id.yesaccount);

        nors = findViewById(R.id.nors);
        noname = findViewById(R.id.noname);
        noaccount = findViewById(R.id.noaccount);

        // The comparison is exact and case-sensitive, so a value such as "success" shows the
        // failure panel.
        if (payStatus.equals("SUCCESS")) {
            yesrs.setText("₹ " + paidAmount);
            yesname.setText("Acc Name : " + userName);
            yesaccount.setText("Acc No. : " + customerInfo.getAccountNo());
            success.setVisibility(View.VISIBLE);
            GenerateBill();
            SendWhatsAppMsg();
        } else {
            nors.setText("₹ " + paidAmount);
            noname.setText("Acc Name : " + userName);
            noaccount.setText("Acc No. : " + customerInfo.getAccountNo());
            fail.setVisibility(View.VISIBLE);
        }

    }

    private void SendWhatsAppMsg() {
        // This text matches the one SendSMS builds, so both channels carry the same message.
        String msgData = "Dear Sir, Online payment MQ No: " + customerInfo.getMQNo() + ", Paid Amount: " + paidAmount + ", BELNOLIN - App";



            try {

                JSONObject jsonParam = new JSONObject();
                try {
                    jsonParam.put("key", W_Key);
                    // The recipient is the passed mobile with a fixed prefix added in front.
                    jsonParam.put("to", "91"+mobile);
                    jsonParam.put("message", msgData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OkHttpClient client = new OkHttpClient().newBuilder().build();
                MediaType mediaType = MediaType.parse("application/json");
                RequestBody body = RequestBody.create(mediaType, jsonParam.toString());
                Request request = new Request.Builder().url(Constant.WHATSAPP_URL).method("POST", body).addHeader("Content-Type", "application/json").build();
                // OkHttp runs these callbacks on a background thread, which is why the toast is
                // posted through runOnUiThread. Any HTTP response, whatever its status code,
                // counts as delivered.
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onResponse(okhttp3.Call call, Response response) {
                        Logger.d(TAG, "send sms map :: " + response.toString());
                        // Closing the response releases its connection, since the body is never
                        // read.
                        response.close();
                        SendSMS();
                    }

                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.showToast(PaymentStatusActivity.this, getString(R.string.ADMIN_ERROR));
                            }
                        });
                        // The SMS is sent even when the WhatsApp request fails, so the customer
                        // still gets one message.
                        SendSMS();
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /*send sms api call*/
    private void SendSMS() {
        String msgData = "Dear Sir, Online payment MQ No: " + customerInfo.getMQNo() + ", Paid Amount: " + paidAmount + ", BELNOLIN - App";

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", SMS_Uname);
        map.put("pass", SMS_Pwd);
        map.put("senderid", "SNDRID");
        map.put("to", mobile);
        map.put("msg", msgData);

        // The log uses a copy with the password masked; the request map keeps the real value.
        LinkedHashMap<String, String> logMap = new LinkedHashMap<>(map);
        logMap.put("pass", "****");
        Logger.d(TAG, "send sms map :: " + logMap);

        // Uses ApiClient's getClient1 rather than the getClient used by the other requests.
        Call<ResponseBody> call1 = ApiClient.getClient1().create(ApiInterface.class).sendSMS(map);

        call1.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                response.isSuccessful();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only a transport failure is reported; a non-success HTTP response produces no
                // toast.
                AppUtils.showToast(PaymentStatusActivity.this, getString(R.string.ADMIN_ERROR));
            }


        });
    }

    private void GenerateBill() {

        // The current time is formatted day-first and then parsed back. Only the date part is used
        // later, so the 12-hour hh field without an AM/PM marker has no effect.
        Date receiptDate = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
            String dateString = formatter.format(new Date());
            receiptDate = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The bill record sends the fixed createdby value, blank cheque fields, and the amount as
        // Double's decimal string, for example "500.0".
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("accountno", customerInfo.getAccountNo());
        map.put("billid", customerInfo.getBillId());
        map.put("paidamount", String.valueOf(paidAmount));
        map.put("paymentmode", "3");
        map.put("chqnumber", "");
        map.put("cheqdate", "");
        map.put("cheqbankname", "");
        map.put("email", customerInfo.getEmail());
        map.put("notes", "");
        map.put("createdby", "2");
        map.put("signature", "");
        // Day-first becomes month-first: dd=05 and MM=03 give "03-05-" followed by the year.
        map.put("receiptdate", new SimpleDateFormat("MM-dd-yyyy").format(receiptDate));
        map.put("isprint", "");

        Logger.d(TAG, "bill generate map :: " + map);
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).generateBill(map);
        new RetrofitHelper(PaymentStatusActivity.this).callAPI(call, new RetrofitHelper.StringRequestHandler() {
            @Override
            public void onSuccess(String response, boolean isSuccess, String msg) {
            }

            @Override
            public void onResponseError(String errorMsg) {
                AppUtils.showToast(PaymentStatusActivity.this, getString(R.string.ADMIN_ERROR));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppUtils.showToast(PaymentStatusActivity.this, getString(R.string.ADMIN_ERROR));
            }

            @Override
            public void isInternetConnected(boolean isConnected) {
                if (!isConnected) {
                    AppUtils.showToast(PaymentStatusActivity.this, getString(R.string.noInternetConnection));
                }

            }
        });


    }

}
