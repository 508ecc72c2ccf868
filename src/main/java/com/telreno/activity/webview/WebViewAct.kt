/*
 * Shows one of three web pages in a WebView, chosen by the "type" string extra, with a linear
 * progress indicator tracking the load. onCreate sets the layout, turns on JavaScript, DOM storage
 * and wide viewport, loads the chosen URL, and then installs a chrome client that feeds load
 * progress to the indicator.
 */
package com.telreno.activity.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.telreno.R

class WebViewAct : AppCompatActivity() {

    /**
     * Null when the intent has no "type" extra; any value other than the two matched strings loads
     * the default page.
     */
    var type :String? =""
    /**
     * Lazy, so the lookup runs only after setContentView in onCreate; requireViewById throws if
     * the id is not in the current layout.
     */
    private val webview by lazy { requireViewById<WebView>(R.id.webview) }
    private val linearProgress by lazy { requireViewById<LinearProgressIndicator>(R.id.linearProgress) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        webview.settings.javaScriptEnabled = true
        webview.settings.domStorageEnabled = true
        webview.settings.useWideViewPort = true

        type = intent.getStringExtra("type")

        if(type == "TermsService"){
            webview.loadUrl("https://sites.google.com/view/app-terms/home")
        }else if (type == "PrivacyPolicy"){
            webview.loadUrl("https://sites.google.com/view/app-policy/home") // hosted on google site
        }else{
            webview.loadUrl("https://api.example/development/app/public/api/static-content/about-us")
        }

        // Each progress callback sets the bar and toggles it: at 96 or more it is hidden, and
        // below that it is shown again. A new navigation reporting 10, for example, brings the bar
        // back.
        webview.webChromeClient = object: WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                (linearProgress as LinearProgressIndicator).setProgress(newProgress)
                // hide the progress bar once loading is nearly complete
                if (newProgress >= 96) {
                    linearProgress.visibility = View.GONE
                } else {
                    linearProgress.visibility = View.VISIBLE
                }
            }
        }
    }
}
