package com.BELNOLIN.BRC.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Untitled dialog with a spinning progress bar, shown while a call runs.
 */
public class CustomProgressDialoge extends Dialog {

    public CustomProgressDialoge(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }
}
