/*
 * Shows one web page in a fragment. start packs the page settings into launch arguments, and
 * onViewCreated reads them back by the same keys to set up the title bar and the WebView, then
 * loads the url.
 */
package com.welsalia.common.module.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welsalia.base.util.IntentStarter
import com.welsalia.common.R

// 网页：标题栏 + WebView，链接在WebView里打开
class WebPageFragment : Fragment() {
    companion object {
        fun start(
            any: Any, url: String, title: String? = null, hideTitleBar: Boolean = false, userAgent: String? = null,
            javaScriptEnabled: Boolean = true, domStorageEnabled: Boolean = true
        ) {
            // These key strings must match the ones onViewCreated reads; a renamed key quietly
            // becomes null or false there.
            IntentStarter.create(any).withData("url", url).withData("title", title).withData("hideTitleBar", hideTitleBar)
                .withData("userAgent", userAgent).withData("javaScriptEnabled", javaScriptEnabled)
                .withData("domStorageEnabled", domStorageEnabled).startFragment(WebPageFragment::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ahzy_fragment_web_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        view.findViewById<TextView>(R.id.web_title).apply {
            text = args.getString("title")
            // GONE rather than INVISIBLE, so the title bar takes no space at all.
            if (args.getBoolean("hideTitleBar")) visibility = View.GONE
        }
        view.findViewById<WebView>(R.id.web_view).apply {
            // getBoolean gives false for an absent key, so a fragment created without start has
            // JavaScript and DOM storage off.
            settings.javaScriptEnabled = args.getBoolean("javaScriptEnabled")
            settings.domStorageEnabled = args.getBoolean("domStorageEnabled")
            // Only a non-null userAgent replaces the WebView's default string.
            args.getString("userAgent")?.let { settings.userAgentString = it }
            // Without a WebViewClient the WebView hands navigations to another app; a plain
            // instance keeps them in this view.
            webViewClient = WebViewClient()
            // A missing url throws NullPointerException here through the !! operator.
            loadUrl(args.getString("url")!!)
        }
    }
}
