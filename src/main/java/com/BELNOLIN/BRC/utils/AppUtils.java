/*
 * Static helpers for toasts, hiding the keyboard and checking an email address.
 */
package com.BELNOLIN.BRC.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.BELNOLIN.BRC.customview.QuicksandMediumTextView;

public class AppUtils {

    /*toast in the Quicksand font*/
    public static void CustomToastFont(Context context, View parent, String msg) {
        // The text view is built from the parent's context while the toast uses the given one; the
        // parent view only supplies that context.
        TextView text = new QuicksandMediumTextView(parent.getContext());
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.DKGRAY);
        // Padding is in pixels, not density-independent units.
        text.setPadding(32, 16, 32, 16);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(text);
        toast.show();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void hideSoftKeyBoard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isValidEmail(String email) {
        // Matches the whole string against Android's email pattern, so a string with nothing after
        // the "@" fails; a null email throws.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
