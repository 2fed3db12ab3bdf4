/*
 * Opens a screen whose only content is a WebView, which loads the fixed TERMS_URL page from the
 * app's assets on creation.
 */
package com.BELNOLIN.BRC.ui;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.BELNOLIN.BRC.R;
import com.BELNOLIN.BRC.utils.Constant;

/*shows the terms page*/
public class WebViewActiivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        WebView webView = findViewById(R.id.webview);
        webView.loadUrl(Constant.TERMS_URL);
    }
}
