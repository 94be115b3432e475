/*
 * Lets http and https URLs load inside the WebView and hands every other URL to the system as a
 * view intent in a new task. If the launch works, it destroys the WebView, removes it from
 * rootView and calls successCallback. If it fails, the throwable goes to failCallback.
 */
package com.welsalia.common

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.ContentFrameLayout

class OpenOtherAppWebViewClient(
    private val webView: WebView,
    private val rootView: ContentFrameLayout,
    val successCallback: () -> Unit,
    private val failCallback: (Throwable) -> Unit
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or URL returns false, so the WebView handles it itself.
        return request?.url?.toString()?.let {
            if (it.startsWith("http://") || it.startsWith("https://"))
                return false

            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // A null view throws here and is reported through failCallback like a failed
                // launch.
                view!!.context.startActivity(intent)

                //打开外部应用后销毁并移除WebView
                webView.destroy()
                rootView.removeView(webView)

                successCallback.invoke()
                return true
            } catch (e: Throwable) {
                failCallback.invoke(e)
                // True is returned after a failure as well, so the WebView never loads a non-web
                // URL itself.
                return true
            }
        } ?: false
    }
}
