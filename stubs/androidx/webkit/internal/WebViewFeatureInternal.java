// Stands in for the support library's WebView feature checks: a feature is there when the provider says so.
package androidx.webkit.internal;

public final class WebViewFeatureInternal {
    public static final WebViewFeatureInternal WEB_MESSAGE_LISTENER = new WebViewFeatureInternal("WEB_MESSAGE_LISTENER");
    public final String name;

    public WebViewFeatureInternal(String name) {
        this.name = name;
    }

    public boolean isSupportedByWebView() {
        return Y.n_2.features.contains(name);
    }
}
