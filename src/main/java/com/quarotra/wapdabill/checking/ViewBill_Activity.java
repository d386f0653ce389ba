/*
 * Loads the address passed as the "billurl" extra into a WebView with JavaScript enabled, showing
 * a non-cancelable progress dialog until a page finishes loading. Links followed inside the page
 * stay in the same WebView. Back walks the WebView history before leaving the screen.
 */
package com.quarotra.wapdabill.checking;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quarotra.wapdabill.checking.LoadedAds.InterstitialAdSingleton;

public class ViewBill_Activity extends AppCompatActivity {
    private WebView webView;
    private String billurl;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterstitialAdSingleton.getInstance(this).showInterstitial();
        setContentView(R.layout.activity_view_bill_);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Set by the list screen: the base address, plus the bill number for every company except
        // position 4.
        billurl = getIntent().getStringExtra("billurl");
        webView = findViewById(R.id.mywebview);
        startWebView(billurl);
    }

    private void startWebView(String url) {
        WebSettings webSettings = webView.getSettings();
        webView.setScrollContainer(false);
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // Non-cancelable, so only onPageFinished closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        webView.setWebViewClient(new WebViewClient() {

            // Loading the URL here and returning true keeps every followed link inside this
            // WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                // onPageFinished fires for later pages too; the isShowing check turns those calls
                // into no-ops after the first dismiss.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Each load failure is reported in a short toast with the error description.
                Toast.makeText(ViewBill_Activity.this, "Error:" + description, Toast.LENGTH_SHORT).show();
            }
        });
        webView.loadUrl(url);
    }
    @Override
    public void onBackPressed() {
        // Back steps through the pages visited in the WebView first; only when there is no earlier
        // page does the screen close.
        if(webView.canGoBack()) {
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }
}
