/*
 * Lets the user look up a customer by account or mobile number, shows the first matching record,
 * edits that customer's phone or email, and starts a payment. A search posts the typed text to the
 * filter endpoint; on success the JSON is parsed into customerInfoBean, and setUIData copies the
 * first list entry into the views and stores its customerId. The phone and email dialogs post
 * updates keyed by that customerId and, on success, patch both the visible text and that same
 * first entry. The Pay button later hands that entry, with the entered amount, to
 * PaymentOptionActivity. So a search has to succeed before the edits or the payment work on this
 * shared state.
 */
package com.BELNOLIN.BRC.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.BELNOLIN.BRC.R;
import com.BELNOLIN.BRC.customview.CustomProgressDialoge;
import com.BELNOLIN.BRC.model.CustomerInfoBean;
import com.BELNOLIN.BRC.retrofit.retrofit.ApiClient;
import com.BELNOLIN.BRC.retrofit.retrofit.ApiInterface;
import com.BELNOLIN.BRC.retrofit.retrofit.RetrofitHelper;
import com.BELNOLIN.BRC.utils.AppUtils;
import com.BELNOLIN.BRC.utils.Constant;
import com.BELNOLIN.BRC.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = HomeActivity.class.getSimpleName();
    private EditText searchmobile;
    private Button btnsearch;
    private Button btnpay;
    private LinearLayout linearlayout;
    private TextView txtaccountno;
    private LinearLayout customerlayout;
    private TextView txtcustomer;
    private TextView txtaddress;
    private TextView txtphone;
    private TextView txtemail;
    private TextView txtoperator;
    private TextView txtoutstanding;
    private EditText amounttobepaid;
    private ImageView txtedit, txteditemail;
    /**
     * Replaced by each successful search. Only entry 0 of its list is read or changed in this
     * class, and that entry is what the Pay button sends on.
     */
    private CustomerInfoBean customerInfoBean;
    private TextView txtNoUser;
    private CustomProgressDialoge progressDialoge;
    /**
     * Copied from the first entry in setUIData and sent as "customerid" by both update calls. It
     * stays null until a search succeeds.
     */
    private String customerId;
    private Double amount;
    private CheckBox chkTerms;
    private TextView txtTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        /* initialize UI */
        initUI();

        /* register click event */
        registerForClickEvent();

        // One progress dialog serves every request in this screen. It is non-cancelable, so the
        // user cannot start another action while a call is pending; the request callbacks dismiss
        // it.
        progressDialoge = new CustomProgressDialoge(this);
        progressDialoge.setCancelable(false);
    }

    /*initialize UI*/
    private void initUI() {
        /*edittext*/
        searchmobile = findViewById(R.id.searchmobile);

        /*button*/
        btnsearch = findViewById(R.id.btnsearch);
        btnpay = findViewById(R.id.btnpay);

        /*layout*/
        linearlayout = findViewById(R.id.linearlayout);
        customerlayout = findViewById(R.id.customerlayout);

        /*textview*/
        txtaccountno = findViewById(R.id.txtaccountno);
        txtcustomer = findViewById(R.id.txtcustomer);
        txtaddress = findViewById(R.id.txtaddress);
        txtphone = findViewById(R.id.txtphone);
        txtemail = findViewById(R.id.txtemail);
        txtoperator = findViewById(R.id.txtoperator);
        txtoutstanding = findViewById(R.id.txtoutstanding);
        amounttobepaid = findViewById(R.id.amounttobepaid);
        txtedit = findViewById(R.id.txtedit);
        txteditemail = findViewById(R.id.txteditemail);
        txtNoUser = findViewById(R.id.txtNoUser);
        txtTerms = findViewById(R.id.textTerms);
        chkTerms = findViewById(R.id.chkTerm);
    }

    /*register the activtiy with setonclick listener*/
    private void registerForClickEvent() {
        txtedit.setOnClickListener(this);
        txteditemail.setOnClickListener(this);
        btnsearch.setOnClickListener(this);
        btnpay.setOnClickListener(this);

        txtTerms.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Each of the five views registered in registerForClickEvent has a case here. A click from
        // any other view matches no case and does nothing.
        switch (v.getId()) {
            case R.id.textTerms:
                startActivity(new Intent(HomeActivity.this, WebViewActiivity.class));
                break;
            case R.id.btnpay:
                // The amount must be non-blank after trimming, must fully match a plain decimal
                // pattern, and must be at least 50.
                if (amounttobepaid.getText().toString().trim().isEmpty()) {
                    AppUtils.CustomToastFont(getApplicationContext(), linearlayout, "Enter amount");
                    amounttobepaid.setFocusable(true);
                } else if (!amounttobepaid.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")
                        || Double.parseDouble(amounttobepaid.getText().toString().trim()) < 50) {
                    // This branch runs when the text fails the pattern or is under 50. The pattern
                    // accepts forms like "50", "50." or ".5" but no sign, comma or exponent. It is
                    // tested first, so parseDouble only ever sees text it can parse. For example,
                    // "49.99" passes the pattern but fails the minimum, and "1e3" fails the
                    // pattern because matches() needs the whole string to match.
                    AppUtils.CustomToastFont(getApplicationContext(), linearlayout, "Enter valid amount");
                    amounttobepaid.setFocusable(true);
                } else {
                    Intent intent = new Intent(HomeActivity.this, PaymentOptionActivity.class);
                    // Passes the first customer entry as a serializable extra and the amount as a
                    // Double. The amount is parsed from the untrimmed text; Double.parseDouble
                    // drops surrounding whitespace itself.
                    intent.putExtra(Constant.ACCOUNT_INNO, customerInfoBean.getCustomerInfoList().get(0));
                    intent.putExtra(Constant.PAID_AMOUNT, Double.parseDouble(amounttobepaid.getText().toString()));
                    startActivity(intent);
                }
                break;

            case R.id.btnsearch:
                // Both result areas are hidden before validating, so neither the previous customer
                // nor the previous error stays on screen while the query is checked or a new
                // search is pending.
                txtNoUser.setVisibility(View.GONE);
                customerlayout.setVisibility(View.GONE);
                if (searchmobile.getText().toString().trim().equalsIgnoreCase("")) {
                    AppUtils.CustomToastFont(getApplicationContext(), linearlayout, "Enter Acc No. / Mobile No.");
                    searchmobile.setFocusable(true);
                } else {
                    // The keyboard is hidden before the request so that the results and the
                    // progress dialog are not covered.
                    AppUtils.hideSoftKeyBoard(searchmobile, HomeActivity.this);
                    searchCustomer();
                }
                break;

            case R.id.txtedit:
                // A full-screen dialog with a transparent window background, so only the
                // dialog_editphone layout's own drawing is visible. Because it is non-cancelable,
                // it closes only through Cancel or a valid update.
                final Dialog dialog = new Dialog(new ContextThemeWrapper(HomeActivity.this, R.style.AppTheme));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_editphone);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                final TextView updateButton = dialog.findViewById(R.id.updatephone);
                final TextView cancelButton = dialog.findViewById(R.id.cancel);
                final EditText editmobile = dialog.findViewById(R.id.editmobile);

                updateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The number is checked only for being non-blank and at least 10
                        // characters after trimming. Any characters count, so "12345" is rejected
                        // for length alone.
                        if (editmobile.getText().toString().trim().equalsIgnoreCase("")) {
                            AppUtils.CustomToastFont(getApplicationContext(), linearlayout, "Enter Mobile No.");
                            editmobile.setFocusable(true);
                        } else if (editmobile.getText().toString().trim().length() < 10) {
                            AppUtils.CustomToastFont(getApplicationContext(), linearlayout, "Enter Valid Mobile No.");
                            editmobile.setFocusable(true);
                        } else {
                            // The update request is started before the dialog closes. The call is
                            // asynchronous, so the dialog dismisses at once and the progress
                            // dialog takes over.
                            UpdatePhone(editmobile.getText().toString().trim());
                            dialog.dismiss();
                        }
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                break;

            case R.id.txteditemail:
                final Dialog dialogemail = new Dialog(new ContextThemeWrapper(HomeActivity.this, R.style.AppTheme));
                dialogemail.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogemail.setCancelable(false);
                dialogemail.setContentView(R.layout.dialog_editemail);
                dialogemail.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogemail.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                // Inside dialog_editemail the update button also uses the id updatephone, so this
                // lookup depends on that layout keeping the same id.
                final TextView updateemailButton = dialogemail.findViewById(R.id.updatephone);
                final TextView cancelemailButton = dialogemail.findViewById(R.id.cancel);
                final EditText editemail = dialogemail.findViewById(R.id.editemail);

                updateemailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editemail.getText().toString().trim().equalsIgnoreCase("")) {
                            AppUtils.CustomToastFont(getApplicationContext(), linearlayout, "Enter Email ID");
                            editemail.setFocusable(true);
                        } else if (!AppUtils.isValidEmail(editemail.getText().toString().trim())) {
                            AppUtils.CustomToastFont(getApplicationContext(), linearlayout, "Enter Valid Email ID");
                            editemail.setFocusable(true);
                        } else {
                            // Here the dialog closes before the request starts, the reverse of the
                            // phone dialog. Both calls are asynchronous, so the user sees the same
                            // result either way.
                            dialogemail.dismiss();
                            UpdateEmail(editemail.getText().toString().trim());
                        }
                    }
                });
                cancelemailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogemail.dismiss();
                    }
                });

                dialogemail.show();
                break;
        }
    }

    /*search customer api call*/
    private void searchCustomer() {
        // The raw text is sent, not the trimmed form that onClick tested for emptiness, so
        // surrounding spaces reach the server.
        String searchText = searchmobile.getText().toString();


        // LinkedHashMap keeps the insertion order, so the fields appear in the logged map in the
        // order they were put.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("filterCustomer", searchText);
        map.put("contractorId", "1");


        Logger.d(TAG, "login map :: " + map);
        progressDialoge.show();
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).filterCustomer(map);
        new RetrofitHelper(HomeActivity.this).callAPI(call, new RetrofitHelper.StringRequestHandler() {

            @Override
            public void onSuccess(String response, boolean isSuccess, String msg) {
                // Every callback that ends the request dismisses the progress dialog before
                // updating the UI.
                progressDialoge.dismiss();

                // When isSuccess is false, the server's msg is shown in txtNoUser in place of the
                // customer panel.
                if (isSuccess) {
                    Gson gson = new GsonBuilder().create();
                    // The whole response is parsed into a fresh bean that replaces the previous
                    // one. setUIData then reads only entry 0 of its list.
                    customerInfoBean = gson.fromJson(response, CustomerInfoBean.class);

                    setUIData(customerInfoBean);
                } else {
                    txtNoUser.setVisibility(View.VISIBLE);
                    customerlayout.setVisibility(View.GONE);
                    txtNoUser.setText(msg);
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
                // Only the offline case is handled here. When a connection exists this method does
                // nothing, and the dialog is left to the other callbacks.
                if (!isConnected) {
                    progressDialoge.dismiss();
                    AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.noInternetConnection));
                }

            }
        });

    }

    /*set customer info data to ui*/
    private void setUIData(CustomerInfoBean customerInfoBean) {
        // Shows the customer panel, hides the no-user text, and fills every field from the first
        // entry of the list.
        customerlayout.setVisibility(View.VISIBLE);
        txtNoUser.setVisibility(View.GONE);
        txtaccountno.setText(customerInfoBean.getCustomerInfoList().get(0).getAccountNo());
        txtcustomer.setText(customerInfoBean.getCustomerInfoList().get(0).getName());
        txtaddress.setText(customerInfoBean.getCustomerInfoList().get(0).getAddress());
        txtphone.setText(customerInfoBean.getCustomerInfoList().get(0).getPhone());
        txtemail.setText(customerInfoBean.getCustomerInfoList().get(0).getEmail());
        txtoperator.setText(customerInfoBean.getCustomerInfoList().get(0).getContractorName());
        // The outstanding label gets a rupee prefix. The amount field gets the bare value, so Pay
        // offers the full balance unless the user edits it; that value is still subject to the
        // pattern and the 50 minimum.
        txtoutstanding.setText("₹ " + customerInfoBean.getCustomerInfoList().get(0).getTotalOutStandingAmount());
        amounttobepaid.setText(customerInfoBean.getCustomerInfoList().get(0).getTotalOutStandingAmount());

        // Saved for the phone and email updates, which both identify the customer by this id.
        customerId = customerInfoBean.getCustomerInfoList().get(0).getCustomerId();
    }

    /*update email api call*/
    private void UpdateEmail(final String email) {
        // The update request holds the id from the last search, the fixed createdby value, and the
        // new email.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("customerid", customerId);
        map.put("createdby", "2");
        map.put("email", email);

        Logger.d(TAG, "login map :: " + map);
        progressDialoge.show();
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).updateEmail(map);
        new RetrofitHelper(HomeActivity.this).callAPI(call, new RetrofitHelper.StringRequestHandler() {

            @Override
            public void onSuccess(String response, boolean isSuccess, String msg) {
                progressDialoge.dismiss();
                // The server's message is toasted whether or not the update succeeded.
                AppUtils.CustomToastFont(HomeActivity.this, linearlayout, msg);
                if (isSuccess) {
                    // On success both the label and the stored first entry are updated, so a later
                    // Pay hands the new email to PaymentOptionActivity without another search.
                    txtemail.setText(email);
                    customerInfoBean.getCustomerInfoList().get(0).setEmail(email);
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
                if (!isConnected) {
                    progressDialoge.dismiss();
                    AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.noInternetConnection));
                }

            }
        });

    }

    /*update phone api call*/
    private void UpdatePhone(final String phone) {
        // Same flow as UpdateEmail, with a "phone" field in place of "email".
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("customerid", customerId);
        map.put("createdby", "2");
        map.put("phone", phone);

        Logger.d(TAG, "login map :: " + map);
        progressDialoge.show();
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).updatePhone(map);
        new RetrofitHelper(HomeActivity.this).callAPI(call, new RetrofitHelper.StringRequestHandler() {
            @Override
            public void onSuccess(String response, boolean isSuccess, String msg) {

                progressDialoge.dismiss();
                AppUtils.CustomToastFont(HomeActivity.this, linearlayout, msg);
                if (isSuccess) {
                    // Keeps the label and the stored entry in step, so the next payment carries
                    // the new number.
                    txtphone.setText(phone);
                    customerInfoBean.getCustomerInfoList().get(0).setPhone(phone);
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
                if (!isConnected) {
                    progressDialoge.dismiss();
                    AppUtils.CustomToastFont(getApplicationContext(), linearlayout, getString(R.string.noInternetConnection));
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // finishAffinity also closes the activities below this one in the task that share its
        // affinity, so Back leaves the app instead of returning to an earlier screen.
        super.onBackPressed();
        finish();
        finishAffinity();
    }
}
