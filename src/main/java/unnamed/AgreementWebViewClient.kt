package unnamed

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The client of an agreement's web page: the loading dialog shows while the page loads, onPageLoaded runs when it
 * ends, and errorDialog shows when it fails. Started through onPageStarted, which loads the page on its first call (a
 * retry's new client loads it again) and after that only where the view doesn't hold it yet.
 */
class AgreementWebViewClient(
    private val activity: Activity?,
    private val loadingDialog: Dialog?,
    private val webView: WebView?,
    private val onPageLoaded: () -> Unit,
    private val errorDialog: DialogUtils.Builder?
) : WebViewClient() {

    // Whether this client has loaded a page: the starts that the view reports after that are of its own loads
    private var loaded = false

    init {
        webView?.webViewClient = this
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (activity?.isFinishing == false) {
            loadingDialog?.show()
        }
        if (url != null && view != null && (!loaded || view.url != url)) {
            loaded = true
            view.loadUrl(url)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        DialogUtils.dismissSafely(loadingDialog, "page loaded")
        onPageLoaded()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (request?.isForMainFrame != false) {
            DialogUtils.dismissSafely(loadingDialog, "page failed")
            errorDialog?.show()
        }
    }
}
