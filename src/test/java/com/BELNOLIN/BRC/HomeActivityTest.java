/*
 * Drives the launcher screen against the local server: the customer search, the phone and email
 * correction dialogs, the terms link, the amount checks before payment, and back. Each test calls
 * start first. Tests that need a found customer call searchFound, which leaves the FilterCustomer
 * request queued on the server for the test to take or skip.
 */
package com.BELNOLIN.BRC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.BELNOLIN.BRC.model.CustomerInfo;
import com.BELNOLIN.BRC.ui.HomeActivity;
import com.BELNOLIN.BRC.ui.PaymentOptionActivity;
import com.BELNOLIN.BRC.ui.WebViewActiivity;
import com.BELNOLIN.BRC.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeActivityTest extends ServerTest {

    private HomeActivity home;

    private void start() {
        Context context = RuntimeEnvironment.getApplication();
        // Asserts that HomeActivity is the app's launcher activity before building it with that
        // intent through setup.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    private TextView text(int id) {
        return home.findViewById(id);
    }

    private void search(String what) {
        text(R.id.searchmobile).setText(what);
        // Does not wait: the search is answered asynchronously, so callers idle the looper for the
        // result.
        home.findViewById(R.id.btnsearch).performClick();
    }

    private void searchFound() throws InterruptedException {
        // The answer wraps CUSTOMER in a CustomerInfoList array with status true.
        answers.put("FilterCustomer", "{\"status\":true,\"message\":\"Customer found\",\"CustomerInfoList\":[" + CUSTOMER + "]}");
        search("1001");
        idleUntil(() -> home.findViewById(R.id.customerlayout).getVisibility() == View.VISIBLE);
    }

    private String font(int id) {
        // The shadow typeface reports the asset path it was loaded from as its family name.
        return shadowOf(text(id).getTypeface()).getFontDescription().getFamilyName();
    }

    /**
     * The search field and each label must use the expected font weight from the assets.
     */
    @Test
    public void launcherOpensSearchScreenInQuicksandFonts() {
        start();
        assertEquals(View.VISIBLE, home.findViewById(R.id.searchmobile).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.customerlayout).getVisibility());
        assertEquals("fonts/Quicksand-Bold.ttf", font(R.id.txtcustomer));
        assertEquals("fonts/Quicksand-Regular.ttf", font(R.id.txtaddress));
        assertEquals("fonts/Quicksand-Medium.ttf", font(R.id.txtNoUser));
        assertEquals("fonts/Quicksand-Medium.ttf", font(R.id.searchmobile));
    }

    @Test
    public void searchShowsTheCustomerAndFillsTheAmount() throws Exception {
        start();
        searchFound();
        // The form body lists the fields in insertion order, with the entered text in
        // filterCustomer.
        assertEquals("filterCustomer=1001&contractorId=1", takeRequest().getBody().readUtf8());
        assertEquals("1001", text(R.id.txtaccountno).getText().toString());
        assertEquals("Ravi Kumar", text(R.id.txtcustomer).getText().toString());
        assertEquals("12 MG Road", text(R.id.txtaddress).getText().toString());
        assertEquals("9876543210", text(R.id.txtphone).getText().toString());
        assertEquals("ravi@example.com", text(R.id.txtemail).getText().toString());
        assertEquals("City Cable", text(R.id.txtoperator).getText().toString());
        // The outstanding amount is shown with a rupee prefix, while the amount field gets the
        // bare 750.00 from the JSON.
        assertEquals("₹ 750.00", text(R.id.txtoutstanding).getText().toString());
        assertEquals("750.00", text(R.id.amounttobepaid).getText().toString());
        // The progress dialog is dismissed once the answer is handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unknownCustomerShowsTheServerMessage() throws Exception {
        start();
        // A false status with a message and no customer list.
        answers.put("FilterCustomer", "{\"status\":false,\"message\":\"No customer found\"}");
        search("0000");
        // Still showing right after the click, because the answer is handled only when the main
        // looper is idled.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(() -> text(R.id.txtNoUser).getVisibility() == View.VISIBLE);
        assertEquals("No customer found", text(R.id.txtNoUser).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.customerlayout).getVisibility());
    }

    @Test
    public void searchErrors() throws Exception {
        start();
        // A single space counts as empty and is rejected with a toast.
        search(" ");
        assertEquals("Enter Acc No. / Mobile No.", latestToast());

        search("1001"); // the server answers 500
        // Waits for the error path to dismiss the dialog; the customer layout must stay hidden.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, home.findViewById(R.id.customerlayout).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the connectivity check fail, so the no-internet toast
        // is expected at once, without idling the looper.
        shadowOf(cm).setActiveNetworkInfo(null);
        search("1001");
        assertEquals(home.getString(R.string.noInternetConnection), latestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Clicks the icon and returns the dialog it opened, asserting that the dialog is on screen.
     */
    private Dialog openDialog(int icon) {
        home.findViewById(icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void phoneCorrection() throws Exception {
        start();
        searchFound();
        // Discards the search request so the next takeRequest returns the update.
        takeRequest();
        openDialog(R.id.txtedit).findViewById(R.id.cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = openDialog(R.id.txtedit);
        TextView field = dialog.findViewById(R.id.editmobile);
        dialog.findViewById(R.id.updatephone).performClick();
        assertEquals("Enter Mobile No.", latestToast());
        // Nine digits are rejected; the ten-digit number below is accepted.
        field.setText("987654321");
        dialog.findViewById(R.id.updatephone).performClick();
        assertEquals("Enter Valid Mobile No.", latestToast());

        answers.put("UpdatePhone", "{\"status\":true,\"message\":\"Phone updated\"}");
        field.setText("9123456789");
        dialog.findViewById(R.id.updatephone).performClick();
        // The dialog closes on a valid click, before the server answers.
        assertFalse(dialog.isShowing());
        // customerid comes from the CustomerId in CUSTOMER.
        assertEquals("customerid=11&createdby=2&phone=9123456789", takeRequest().getBody().readUtf8());
        idleUntil(() -> "9123456789".equals(text(R.id.txtphone).getText().toString()));
        assertEquals("Phone updated", latestToast());
    }

    @Test
    public void emailCorrection() throws Exception {
        start();
        searchFound();
        takeRequest();
        Dialog dialog = openDialog(R.id.txteditemail);
        TextView field = dialog.findViewById(R.id.editemail);
        // The email dialog's submit button reuses the updatephone id.
        dialog.findViewById(R.id.updatephone).performClick();
        assertEquals("Enter Email ID", latestToast());
        field.setText("ravi@");
        dialog.findViewById(R.id.updatephone).performClick();
        assertEquals("Enter Valid Email ID", latestToast());

        answers.put("UpdateEmail", "{\"status\":false,\"message\":\"Email not updated\"}");
        field.setText("ravi.k@example.com");
        dialog.findViewById(R.id.updatephone).performClick();
        // The @ is percent-encoded as %40 in the form body.
        assertEquals("customerid=11&createdby=2&email=ravi.k%40example.com", takeRequest().getBody().readUtf8());
        idleUntil(() -> "Email not updated".equals(latestToast()));
        // A false status leaves the shown email unchanged and only toasts the server's message.
        assertEquals("ravi@example.com", text(R.id.txtemail).getText().toString());

        answers.put("UpdateEmail", "{\"status\":true,\"message\":\"Email updated\"}");
        // The dialog closed after the first submit, so it is opened again for the successful
        // retry.
        dialog = openDialog(R.id.txteditemail);
        ((TextView) dialog.findViewById(R.id.editemail)).setText("ravi.k@example.com");
        dialog.findViewById(R.id.updatephone).performClick();
        idleUntil(() -> "ravi.k@example.com".equals(text(R.id.txtemail).getText().toString()));
    }

    @Test
    public void termsOpenTheTermsPage() {
        start();
        home.findViewById(R.id.textTerms).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActiivity.class.getName(), intent.getComponent().getClassName());
        WebViewActiivity terms = Robolectric.buildActivity(WebViewActiivity.class, intent).setup().get();
        // Builds the started activity from the captured intent and checks that its WebView loaded
        // the terms address.
        assertEquals(Constant.TERMS_URL, shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void payChecksTheAmountThenOpensPaymentOptions() throws Exception {
        start();
        searchFound();
        text(R.id.amounttobepaid).setText("");
        home.findViewById(R.id.btnpay).performClick();
        assertEquals("Enter amount", latestToast());
        text(R.id.amounttobepaid).setText("49.99");
        home.findViewById(R.id.btnpay).performClick();
        // Both 49.99 and a lone dot count as invalid, and no activity has been started.
        assertEquals("Enter valid amount", latestToast());
        text(R.id.amounttobepaid).setText(".");
        home.findViewById(R.id.btnpay).performClick();
        assertEquals("Enter valid amount", latestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        text(R.id.amounttobepaid).setText("50");
        home.findViewById(R.id.btnpay).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PaymentOptionActivity.class.getName(), intent.getComponent().getClassName());
        // The text 50 arrives as the double 50.0, and the found customer travels as a Serializable
        // extra.
        assertEquals(50.0, intent.getDoubleExtra(Constant.PAID_AMOUNT, 0), 0);
        assertEquals("1001", ((CustomerInfo) intent.getSerializableExtra(Constant.ACCOUNT_INNO)).getAccountNo());
    }

    @Test
    public void backClosesTheApp() {
        start();
        home.onBackPressed();
        // Back finishes the home screen itself.
        assertTrue(home.isFinishing());
    }
}
