/*
 * Shows the payment modes the server enables and hands the chosen one to the payment gateway.
 * onCreate reads the customer and amount from the launching intent and fetches the payment
 * details. Mode views become visible and clickable only after that answer parses, so onClick
 * always finds paymentDetails set. The gateway's answer arrives in onResult, which forwards the
 * status, the customer, the amount and the messaging values from the details to
 * PaymentStatusActivity, then closes this screen.
 */
package com.BELNOLIN.BRC.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.BELNOLIN.BRC.R;
import com.BELNOLIN.BRC.customview.CustomProgressDialoge;
import com.BELNOLIN.BRC.model.CustomerInfo;
import com.BELNOLIN.BRC.model.GetPaymentDetailsRes;
import com.BELNOLIN.BRC.retrofit.retrofit.ApiClient;
import com.BELNOLIN.BRC.retrofit.retrofit.ApiInterface;
import com.BELNOLIN.BRC.retrofit.retrofit.RetrofitHelper;
import com.BELNOLIN.BRC.utils.AppUtils;
import com.BELNOLIN.BRC.utils.Constant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;
import payment.gateway.PaymentGateway;
import retrofit2.Call;

public class PaymentOptionActivity extends AppCompatActivity implements View.OnClickListener, PaymentGateway.Callback {

    private LinearLayout linearlayout;
    private CustomProgressDialoge progressDialoge;
    private CustomerInfo customerInfo;
    /**
     * Falls back to 0 when the intent has no amount extra; String.valueOf later renders 750 as
     * "750.0".
     */
    private Double paidAmount;
    private GetPaymentDetailsRes paymentDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_option);

        customerInfo = (CustomerInfo) getIntent().getSerializableExtra(Constant.ACCOUNT_INNO);
        paidAmount = getIntent().getDoubleExtra(Constant.PAID_AMOUNT, 0);
        linearlayout = findViewById(R.id.linearlayout);

        progressDialoge = new CustomProgressDialoge(this);
        // Not cancelable, so the screen stays covered until a handler callback dismisses the
        // dialog.
        progressDialoge.setCancelable(false);

        getPaymentDetails();
    }

    /*payment details api call*/
    private void getPaymentDetails() {
        // Shown before the connectivity check, so isInternetConnected(false) must dismiss it; on a
        // connected network one of the other three callbacks does.
        progressDialoge.show();
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).getPaymentDetails();
        new RetrofitHelper(PaymentOptionActivity.this).callAPI(call, new RetrofitHelper.StringRequestHandler() {

            @Override
            public void onSuccess(String response, boolean isSuccess, String msg) {
                progressDialoge.dismiss();

                if (isSuccess) {
                    Gson gson = new GsonBuilder().create();
                    // The whole body is parsed again into GetPaymentDetailsRes; a mode absent from
                    // the JSON leaves its getter null, which showMode treats as disabled.
                    paymentDetails = gson.fromJson(response, GetPaymentDetailsRes.class);

                    showMode(R.id.credit_card, paymentDetails.getACC_PAY_CREDIT_CARD());
                    showMode(R.id.debit_card, paymentDetails.getACC_PAY_DEBIT_CARD());
                    showMode(R.id.upi, paymentDetails.getACC_PAY_UPI());
                    showMode(R.id.net_banking, paymentDetails.getACC_PAY_NET_BANKING());
                    showMode(R.id.wallet, paymentDetails.getACC_PAY_WALLET());
                } else {
                    // On status false the server's message is shown and no mode becomes visible.
                    AppUtils.CustomToastFont(getApplicationContext(), linearlayout, msg);
                }
            }

            @Override
            public void onResponseError(String errorMsg) {
                progressDialoge.dismiss();
                AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.ADMIN_ERROR));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialoge.dismiss();
                AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.ADMIN_ERROR));
            }

            @Override
            public void isInternetConnected(boolean isConnected) {
                // True needs no action here: the dialog stays up until the request's answer
                // arrives.
                if (!isConnected) {
                    progressDialoge.dismiss();
                    AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.noInternetConnection));
                }
            }
        });
    }

    /*a mode shows when the details enable it ("1")*/
    private void showMode(int id, String enabled) {
        // Only the exact string "1" enables a mode: "0", null or "true" leave the view untouched,
        // and a view that is never shown never gets this listener.
        if ("1".equals(enabled)) {
            View mode = findViewById(id);
            mode.setVisibility(View.VISIBLE);
            mode.setOnClickListener(this);
        }
    }

    /*the chosen mode (the view's tag) goes to the payment gateway*/
    @Override
    public void onClick(View v) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The tag must be a String, or this cast throws; it is the only value in the map that
        // differs between the modes.
        map.put("mode", (String) v.getTag());
        map.put("amount", String.valueOf(paidAmount));
        map.put("accountno", customerInfo.getAccountNo());
        map.put("name", customerInfo.getName());
        map.put("mobile", customerInfo.getPhone());
        map.put("email", customerInfo.getEmail());
        map.put("muid", paymentDetails.getACC_PAY_MUID());
        map.put("clientid", paymentDetails.getACC_PAY_CLIENT_ID());
        map.put("clientsecret", paymentDetails.getACC_PAY_CLIENT_SECRETID());
        map.put("upitype", paymentDetails.getACC_PAY_UPI_TYPE());
        map.put("merchantmobile", paymentDetails.getACC_PAY_MOBILE_NO());

        // This activity is the gateway's callback, so its answer comes back through onResult.
        new PaymentGateway().pay(map, this);
    }

    /*the gateway's answer*/
    @Override
    public void onResult(String status) {
        Intent intent = new Intent(PaymentOptionActivity.this, PaymentStatusActivity.class);
        intent.putExtra(Constant.PAYMENT_STATUS, status);
        intent.putExtra(Constant.USER_NAME, customerInfo.getName());
        intent.putExtra(Constant.MOBILE, customerInfo.getPhone());
        intent.putExtra(Constant.W_KEY, paymentDetails.getW_KEY());
        intent.putExtra(Constant.SMS_UNAME, paymentDetails.getSMS_USERNAME());
        intent.putExtra(Constant.SMS_PWD, paymentDetails.getSMS_PWD());
        intent.putExtra(Constant.ACCOUNT_INNO, customerInfo);
        intent.putExtra(Constant.PAID_AMOUNT, paidAmount);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from the status screen does
        // not return here.
        finish();
    }
}
