// Stands in for the support library's WebViewCompat.addDocumentStartJavaScript.
package androidx.webkit;

import android.webkit.WebView;

import androidx.webkit.internal.WebViewFeatureInternal;

import java.util.Set;

import Y.j_2;

public final class WebViewCompat {
    public static j_2 addDocumentStartJavaScript(WebView webView, String script, Set<String> allowedOriginRules) {
        if (!new WebViewFeatureInternal("DOCUMENT_START_SCRIPT").isSupportedByWebView()) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        return new j_2(1, Y.n_2.a.createWebView(webView).addDocumentStartJavaScript(script, allowedOriginRules.toArray(new String[0])));
    }
}
