/*
 * Shows the link passed under EXTRA_LINK_KEY in an in-app WebView and reports the opening through
 * LogAPI; pages reached from it stay in the same WebView.
 */
package paris.aveine.labs.androidapp.ui.base

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.repositories.LogAPI

class WebActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_LINK_KEY = "EXTRA_LINK_KEY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView so the layout inflates with this theme.
        setTheme(R.style.AppTheme_TransparentTheme)
        setContentView(R.layout.activity_web)
        setupWebView()
    }

    private fun setupWebView() {
        // When the extra is absent this is null, and the WebView stays blank with nothing logged.
        val toOpenLink = intent.getStringExtra(EXTRA_LINK_KEY)
        val myWebView = findViewById<WebView>(R.id.webview)!!
        myWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                view?.loadUrl(request?.getUrl().toString())
                // Loading here and returning true keeps followed links inside this WebView instead of
                // handing them to another app.
                return true
            }
        }

        if (toOpenLink != null) {
            myWebView.loadUrl(toOpenLink)
            // Log data
            val logData = mapOf("url" to toOpenLink)
            // Sent once per creation, with the opened address under the "url" key.
            LogAPI.send(LogAPI.KEYS.BLOG_OPEN, logData)
        }
    }
}
