/*
 * Serves two roles chosen by mode. Mode 0 drives the main WebView's page lifecycle: it injects the
 * nav, hides the loading screen, shows an offline page and routes link clicks. Mode 1 intercepts
 * requests to the virtual asset host to serve a generated boot script, the app icon and packaged
 * assets. Callbacks a mode does not handle fall back to WebViewClient defaults, except that mode 1
 * cancels every navigation. The current screen, config, insets and cached icon are all shared
 * through the activity.
 */
package app.net;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import assethelp.ContextAssets;

import ir.bravalia.app.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import swipe.RefreshLayout;
import webassets.AssetsRouteHandler;
import webassets.RouteMatcher;
import webassets.WebAssetLoader;

public final class WebClient extends WebViewClient {
    public final MainActivity activity;
    public final int mode;

    public WebClient(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override // android.webkit.WebViewClient
    public void onPageCommitVisible(WebView webView, String url) {
        MainActivity mainActivity;
        switch (this.mode) {
            case 0:
                mainActivity = this.activity;
                // Running the injection and hide step here as well as in onPageFinished applies
                // the nav and removes the loading screen as soon as content is drawn, without
                // waiting for every resource to finish.
                MainActivity.injectNavIfSiteMatch(mainActivity, webView, url);
                MainActivity.hideLoadingScreen(mainActivity);
                return;
            default:
                super.onPageCommitVisible(webView, url);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        MainActivity mainActivity;
        switch (this.mode) {
            case 0:
                mainActivity = this.activity;
                RefreshLayout swipeLayout = mainActivity.swipeLayout;
                // Ends any pull-to-refresh spinner. In this class, a finished load is the only
                // place it is turned off.
                swipeLayout.setRefreshing(false);
                MainActivity.injectNavIfSiteMatch(mainActivity, webView, url);
                MainActivity.hideLoadingScreen(mainActivity);
                // Flushes cookies to persistent storage so the session is not held only in memory.
                CookieManager.getInstance().flush();
                return;
            default:
                super.onPageFinished(webView, url);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        NavConfig navConfig;
        String str;
        WebView webView2;
        switch (this.mode) {
            case 0:
                // Subresource failures are ignored; only a failed main-frame load replaces the
                // page.
                if (webResourceRequest.isForMainFrame()) {
                    MainActivity mainActivity = this.activity;
                    String str2 = "";
                    String uri = webResourceRequest.getUrl().toString();
                    navConfig = mainActivity.config;
                    // The offline_text value in the behavior section overrides the built-in
                    // message, and a missing or blank value falls back to the fixed text below.
                    String optString = navConfig.getSection("behavior").optString("offline_text", str2);
                    if (StringsKt.isBlank(optString)) {
                        str = "\u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u06cc\u0633\u062a";
                    } else {
                        str = optString;
                    }
                    // The message and the failed URL are both HTML-encoded before insertion, so a
                    // quote, ampersand or angle bracket in config text or a query string cannot
                    // end the attribute or element early. For example, a URL containing a&b is
                    // written as a&amp;b. The button links back to the failed URL to retry.
                    String str3 = "<!doctype html><html dir=\"rtl\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">\n<style>body{margin:0;height:100vh;display:flex;flex-direction:column;align-items:center;justify-content:center;font-family:sans-serif;background:#f2f2f7;color:#1c1c1e;text-align:center;padding:0 24px;box-sizing:border-box}\nsvg{width:76px;height:76px;margin-bottom:18px;color:#8e8e93}h2{font-size:18px;margin:0 0 26px;line-height:1.8}\na{background:#007aff;color:#fff;text-decoration:none;padding:13px 40px;border-radius:14px;font-weight:bold;font-size:15px}</style></head>\n<body><svg viewBox=\"0 0 24 24\" fill=\"none\" stroke=\"currentColor\" stroke-width=\"1.6\" stroke-linecap=\"round\"><path d=\"M2 8.8a15 15 0 0 1 20 0M5 12.5a10 10 0 0 1 14 0M8.5 16a5 5 0 0 1 7 0M12 19.5h.01M3 3l18 18\"/></svg>\n<h2>" + TextUtils.htmlEncode(str) + "</h2><a href=\"" + TextUtils.htmlEncode(uri) + "\">\u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647</a></body></html>";
                    webView2 = mainActivity.web;
                    // The page is loaded with no base URL. The retry link still works because it
                    // holds the absolute request URL.
                    webView2.loadDataWithBaseURL(null, str3, "text/html", "utf-8", null);
                    // The overlay is dismissed only while loading is showing, so a failed first
                    // load does not leave the loading screen on top of the error page.
                    if ("loading".equals(mainActivity.currentScreen)) {
                        mainActivity.dismissOverlay();
                        return;
                    }
                    return;
                }
                return;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
        }
    }

    @SuppressWarnings("unchecked")
    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        try {
            // WebView calls shouldInterceptRequest on a worker thread, not the main thread. The
            // reads of currentScreen, config and insets and the write of iconPng below therefore
            // happen off the UI thread.
            switch (this.mode) {
                case 1:
                    MainActivity mainActivity = this.activity;
                    Uri url = webResourceRequest.getUrl();
                    int i = MainActivity.DEFAULT_FLAGS;
                    WebResourceResponse response = null;
                    // Only the virtual asset host is served locally
                    if ("appassets.androidplatform.net".equals(url.getHost())) {
                        String path = url.getPath();
                        if (path != null) {
                            // The boot script is generated on every request as window.NAC_BOOT set
                            // to a JSON object with mode, config, insetTop and insetBottom, so the
                            // page sees current values. A null screen is reported as loading. For
                            // example, screen welcome with insets 24 and 48 produces mode welcome,
                            // insetTop 24 and insetBottom 48.
                            if (path.equals("/nac/boot.js")) {
                                JSONObject boot = new JSONObject();
                                String screen = mainActivity.currentScreen;
                                JSONObject withMode = boot.put("mode", screen == null ? "loading" : screen);
                                NavConfig navConfig = mainActivity.config;
                                byte[] bytes = ("window.NAC_BOOT=" + withMode.put("config", navConfig.config)
                                        .put("insetTop", mainActivity.insetTop).put("insetBottom", mainActivity.insetBottom) + ";")
                                        .getBytes(Charsets.UTF_8);
                                ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                                return new WebResourceResponse("application/javascript", "utf-8", stream);
                            } else if (path.equals("/nac/icon.png")) {
                                byte[] iconBytes = mainActivity.iconPng;
                                if (iconBytes == null) {
                                    // Render the launcher icon once and cache it as PNG
                                    Drawable applicationIcon = mainActivity.getPackageManager()
                                            .getApplicationIcon(mainActivity.getPackageName());
                                    // The icon is scaled into a fixed 256 by 256 ARGB bitmap
                                    // whatever its own size.
                                    Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(bitmap);
                                    applicationIcon.setBounds(0, 0, 256, 256);
                                    applicationIcon.draw(canvas);
                                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality value of 100 has no effect
                                    // on the output.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    iconBytes = out.toByteArray();
                                    mainActivity.iconPng = iconBytes;
                                }
                                ByteArrayInputStream stream = new ByteArrayInputStream(iconBytes);
                                return new WebResourceResponse("image/png", null, stream);
                            }
                        }
                        // Any other path on the asset host is tried against each matcher in order,
                        // and the first matcher with a handler answers the request.
                        for (RouteMatcher matcher : (ArrayList<RouteMatcher>) ((WebAssetLoader) mainActivity.assetLoader.getValue()).matchers) {
                            boolean isHttp = url.getScheme().equals("http");
                            String prefix = matcher.path;
                            AssetsRouteHandler handler;
                            // A matcher applies only to an https URL whose authority equals the
                            // matcher's and whose path starts with its prefix. Plain http is
                            // rejected here even when everything else matches.
                            if (isHttp || !url.getScheme().equals("http") && !url.getScheme().equals("https")
                                    || !url.getAuthority().equals(matcher.authority) || !url.getPath().startsWith(prefix)) {
                                handler = null;
                            } else {
                                handler = matcher.handler;
                            }
                            if (handler == null) {
                                continue;
                            }
                            // replaceFirst treats the prefix as a regular expression. The /assets/
                            // prefix has no special characters, so /assets/css/a.css becomes
                            // css/a.css.
                            String assetPath = url.getPath().replaceFirst(prefix, "");
                            try {
                                ContextAssets helper = handler.helper;
                                String relativePath;
                                // A leading slash is trimmed so the path is relative to the asset
                                // root. A lone slash is kept unchanged.
                                if (assetPath.length() > 1 && assetPath.charAt(0) == '/') {
                                    relativePath = assetPath.substring(1);
                                } else {
                                    relativePath = assetPath;
                                }
                                InputStream stream = helper.context.getAssets().open(relativePath, 2);
                                // Files ending in .svgz are gzip-compressed, so their stream is
                                // unwrapped before serving. The MIME type is still guessed from
                                // the original path.
                                InputStream content = relativePath.endsWith(".svgz") ? new GZIPInputStream(stream) : stream;
                                String mimeType = ContextAssets.guessMimeType(assetPath);
                                return new WebResourceResponse(mimeType, null, content);
                            } catch (IOException e) {
                                Log.e("WebViewAssetLoader", "Error opening asset path: " + assetPath, e);
                                // A missing or unreadable asset gets a response with no data
                                // rather than null, so the request does not fall through to a
                                // normal network load.
                                return new WebResourceResponse(null, null, null);
                            }
                        }
                    }
                    // Null tells the WebView to load the request normally. It is returned for
                    // other hosts and for paths no matcher accepts.
                    return response;
                default:
                    return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        } catch (Throwable thrown) {
            // Any throwable, including checked ones from building the JSON or looking up the icon,
            // is rethrown unchanged instead of being wrapped.
            throw rethrow(thrown);
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        int i;
        switch (this.mode) {
            case 0:
                Uri url = webResourceRequest.getUrl();
                i = MainActivity.DEFAULT_FLAGS;
                // In mode 0 the activity decides whether a navigation leaves the WebView. Every
                // other mode returns true, which cancels all navigations in a WebView using that
                // client.
                return this.activity.shouldOverrideUrl(url);
            default:
                return true;
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast means the original throwable itself is thrown and nothing is wrapped.
        // The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
