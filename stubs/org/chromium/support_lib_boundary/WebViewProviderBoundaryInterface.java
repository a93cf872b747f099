// Stands in for the WebView support library's boundary to a WebView's provider (the WebView APK is the device's).
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
    void addWebMessageListener(String jsObjectName, String[] allowedOriginRules, q0.a_2 listener);

    ScriptHandlerBoundaryInterface addDocumentStartJavaScript(String script, String[] allowedOriginRules);
}
