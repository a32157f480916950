/*
 * Shows the "url" extra in a WebView with JavaScript enabled, titled by the "title" extra.
 */
package com.dralevo.finance_loan_lib.ui.h5;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

/** A web page ("url") under its "title". */
public class FLWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_activity_web);
        ((TextView) findViewById(R.id.fl_web_title)).setText(getIntent().getStringExtra("title"));
        WebView web = (WebView) findViewById(R.id.fl_web);
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("url"));
    }
}
