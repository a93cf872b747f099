// Stands in for the support library's WebViewCompat.addDocumentStartJavaScript.
package X;

import android.webkit.WebView;

import java.util.Set;

import Y.j_2;

public final class e_2 {
    public static j_2 a(WebView webView, String script, Set<String> allowedOriginRules) {
        if (!new Y.m_2("DOCUMENT_START_SCRIPT").b()) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        return new j_2(1, Y.n_2.a.createWebView(webView).addDocumentStartJavaScript(script, allowedOriginRules.toArray(new String[0])));
    }
}
