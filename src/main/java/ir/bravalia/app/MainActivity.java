/*
 * Hosts a full-screen WebView for a configured site, with a bar strip above and below it,
 * pull-to-refresh, and a second WebView layered on top for welcome and loading screens. Startup
 * reads a navigation config from preferences or a bundled asset, builds the views, and sets up the
 * WebView and its clients. It then either restores saved WebView state, or loads the first URL and
 * refreshes the config in the background. The config object drives bar colors, the choice of
 * overlay, external host routing and the injected nav script, so config changes reach the page
 * through applyThemeColors, showScreen and buildNavScript. Timed tasks posted to
 * ApiClient.mainHandler move the overlay from loading to dismissed.
 */
package ir.bravalia.app;

import C.c0_2;
import C.p0_2;
import C.q0_2;
import C.r0;

import app.support.AppUpdater;

import Y.j_2;

import app.net.ActivityHolder;
import app.net.ApiClient;
import app.net.AssetLoaderTask;
import app.net.ChromeClient;
import app.net.DownloadStarter;
import app.net.FileChooserCallback;
import app.net.InitTask;
import app.net.JsInterface;
import app.net.MainActionRunnable;
import app.net.NavConfig;
import app.net.NavConfigLoader;
import app.net.NavConfigSync;
import app.net.WebClient;

import app.startup.StartupRunnable;
import app.startup.TaskRunnable;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistry.LifecycleContainer;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.m_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.webkit.WebViewCompat;
import androidx.webkit.internal.WebViewFeatureInternal;

import b.g;

import f.h_2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONObject;

import swipe.RefreshLayout;

/**
 * currentScreen is null when no overlay is up, or "welcome" or "loading" while the overlay shows
 * that screen. applyThemeColors, dismissWelcome, onNewIntent and loadInitialUrl branch on it, and
 * only showScreen and dismissOverlay assign it.
 */
public final class MainActivity extends ComponentActivity {
    public static final int DEFAULT_FLAGS = 0;
    public View topBar;
    public View bottomBar;
    public RefreshLayout swipeLayout;
    public WebView web;
    public AppUpdater updater;
    /**
     * Replaced as a whole rather than mutated; volatile, so a write on one thread is seen by reads
     * on any other.
     */
    public volatile NavConfig config;
    public volatile String currentScreen;
    /**
     * Non-null only while an overlay is attached to rootLayout. dismissOverlay clears it before
     * the fade-out starts, so a showScreen call during the fade builds a fresh overlay.
     */
    public WebView overlayView;
    /**
     * Becomes true through hideLoadingScreen or on state restore. Once it is true, showing the
     * loading screen schedules its own dismissal.
     */
    public boolean minLoadingElapsed;
    /**
     * Guards loadInitialUrl, so the first URL loads at most once per activity instance.
     */
    public boolean navigationStarted;
    public long loadingStartedAt;
    /**
     * elapsedRealtime of the latest fetchConfig call; onResume uses it to allow at most one
     * refetch per minute.
     */
    public long lastFetchAt;
    /**
     * Handle for the script registered to run at document start. It is null when the feature is
     * missing or registration failed, and then injectNavIfSiteMatch injects the nav script itself
     * after page loads.
     */
    public j_2 documentStartScript;
    public ValueCallback<Uri[]> fileChooserCallback;
    public ActivityHolder backPressCallback;
    public volatile int insetTop;
    public volatile int insetBottom;
    public byte[] iconPng;
    /**
     * Nav script body, read lazily by buildNavScript on first use and reused for the rest of the
     * activity's life.
     */
    public String navScript;
    public FrameLayout rootLayout;
    public final Lazy assetLoader;
    public final g resultLauncher;
    /**
     * A single shared instance, so removeCallbacks cancels exactly the runnable that showScreen
     * posted.
     */
    public final MainActionRunnable loadTimeoutTask;

    /**
     * The file chooser result hookup is registered during construction because the registry
     * rejects registration once the lifecycle has reached STARTED; the check below throws
     * IllegalStateException in that case.
     */
    public MainActivity() {
        savedStateRegistryController.savedStateRegistry.registerSavedStateProvider("androidx:appcompat", new Q.a_2(this));
        addOnContextAvailableListener(new h_2(this));
        AssetLoaderTask assetLoader = new AssetLoaderTask(this, 1);
        this.assetLoader = LazyKt.lazy(assetLoader);
        m_2 contract = new m_2(2);
        FileChooserCallback callback = new FileChooserCallback(this);

        // Register the activity result callback with the activity's result registry
        ActivityResultRegistry registry = this.activityResultRegistry;
        // Each registration gets a unique key from an incrementing counter, e.g. "activity_rq#0"
        // and then "activity_rq#1".
        String key = "activity_rq#" + nextLocalRequestCode.getAndIncrement();
        LifecycleRegistry lifecycle = lifecycleRegistry;
        if (lifecycle.state.compareTo(Lifecycle.State.STARTED) >= 0) {
            throw new IllegalStateException("LifecycleOwner " + this + " is attempting to register while current state is "
                    + lifecycle.state + ". LifecycleOwners must call register before they are STARTED.");
        }
        registry.registerKey(key);
        LinkedHashMap containers = registry.keyToLifecycleContainers;
        LifecycleContainer container = (LifecycleContainer) containers.get(key);
        // An existing container for this key is reused; otherwise a new one is bound to this
        // lifecycle. The observer is then added both to the lifecycle and to the container's list.
        if (container == null) {
            container = new LifecycleContainer(lifecycle);
        }
        b.c observer = new b.c(registry, key, callback, contract);
        container.lifecycle.addObserver(observer);
        container.observers.add(observer);
        containers.put(key, container);
        // The launcher carries the same registry, key and contract, so results of a launch come
        // back to FileChooserCallback.
        this.resultLauncher = new g(registry, key, contract);
        this.loadTimeoutTask = new MainActionRunnable(this, 3);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 31 ? new z.b_2(this) : new j_2(24, this)).y();
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // On SDK 30 and up, the window no longer fits the bars. Older releases instead OR extra
        // flags into the decor view's existing system UI visibility.
        if (sdk >= 30) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
        } else {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Load config from cache or the bundled default_config.json asset
        SharedPreferences nacPrefs = this.getSharedPreferences("nac", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(nacPrefs, "getSharedPreferences(...)");
        // The config comes from, in order: the "config" string in the "nac" preferences, then the
        // bundled default_config.json, then an empty JSONObject, so config is never null after
        // this block. A failed asset read leaves defaultJson null and falls through to the empty
        // config.
        NavConfig cached = q0.b_2.parseConfig(nacPrefs.getString("config", null));
        if (cached == null) {
            String defaultJson;
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(getAssets().open("default_config.json"), Charsets.UTF_8), 8192)) {
                defaultJson = TextStreamsKt.readText(reader);
            } catch (Exception e) {
                defaultJson = null;
            }
            cached = q0.b_2.parseConfig(defaultJson);
            if (cached == null) {
                cached = new NavConfig(new JSONObject());
            }
        }
        this.config = cached;

        // Build layout: root → (topBar, swipe, bottomBar)
        this.rootLayout = new FrameLayout(this);
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        this.topBar = new View(this);
        this.bottomBar = new View(this);

        this.swipeLayout = new RefreshLayout(this);
        this.web = new WebView(this);
        this.swipeLayout.addView(this.web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Both bars start at zero height and the swipe layout takes weight 1, so it fills whatever
        // space the bars leave.
        mainLayout.addView(this.topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mainLayout.addView(this.swipeLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        mainLayout.addView(this.bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        this.rootLayout.addView(mainLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(this.rootLayout);

        // Pull to refresh
        this.swipeLayout.setOnRefreshListener(new FileChooserCallback(this));
        this.swipeLayout.setOnChildScrollUpCallback(new FileChooserCallback(this));
        // A fixed accent color for the refresh spinner.
        this.swipeLayout.setColorSchemeColors(Color.parseColor("#007AFF"));

        // Apply insets
        ViewCompat.setOnApplyWindowInsetsListener(this.rootLayout, new NavConfigSync(this, mainLayout));

        // Apply theme colors from config
        applyThemeColors();

        // WebView settings
        WebView web = this.web;
        if (web == null) Intrinsics.throwUninitializedPropertyAccessException("web");
        android.webkit.WebSettings ws = web.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);
        ws.setMediaPlaybackRequiresUserGesture(false);
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setSupportMultipleWindows(false);
        // Appends an app token to the existing user agent instead of replacing it, so the default
        // string is kept.
        ws.setUserAgentString(ws.getUserAgentString() + " ShopApp/1.0.3");

        android.webkit.WebView webViewRef = this.web;
        if (webViewRef == null) Intrinsics.throwUninitializedPropertyAccessException("web");
        webViewRef.setOverScrollMode(View.OVER_SCROLL_NEVER);

        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookie acceptance is set per WebView, which is why this call takes this.web.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this.web, true);

        // JS bridge: window.NacApp.postMessage, limited to the allowed origins
        if (q0.b_2.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
            WebView webR3 = this.web;
            if (webR3 == null) Intrinsics.throwUninitializedPropertyAccessException("web");
            Set<String> allowedOrigins = getAllowedOrigins();
            FileChooserCallback handler = new FileChooserCallback(this);
            // Even after the feature check, this support check throws
            // UnsupportedOperationException when the installed WebView cannot serve the call, and
            // that would abort onCreate.
            if (!WebViewFeatureInternal.WEB_MESSAGE_LISTENER.isSupportedByWebView()) {
                throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
            }
            WebViewProviderBoundaryInterface provider = Y.n_2.a.createWebView(webR3);
            String[] origins = allowedOrigins.toArray(new String[0]);
            j_2 listener = new j_2(0, handler);
            provider.addWebMessageListener("NacApp", origins, new q0.a_2(listener));
        }

        // WebView clients
        WebView webViewRef2 = this.web;
        if (webViewRef2 == null) Intrinsics.throwUninitializedPropertyAccessException("web");
        webViewRef2.setWebViewClient(new WebClient(this, 0));

        WebView webViewRef3 = this.web;
        if (webViewRef3 == null) Intrinsics.throwUninitializedPropertyAccessException("web");
        webViewRef3.setWebChromeClient(new ChromeClient(this));

        WebView webViewRef4 = this.web;
        if (webViewRef4 == null) Intrinsics.throwUninitializedPropertyAccessException("web");
        webViewRef4.setDownloadListener(new DownloadStarter(this));

        // Back press handler with dynamic enable/disable
        this.backPressCallback = new ActivityHolder(this);
        // Registered with this activity as the lifecycle owner.
        getOnBackPressedDispatcher().addCallback(this, this.backPressCallback);

        // Update checker
        this.updater = new AppUpdater(this);

        // If activity is being recreated and has a saved WebView state, don't reload.
        if (savedInstanceState != null) {
            // restoreState returns null when the bundle holds no WebView state, and normal startup
            // then continues. On success both flags are set, so loadInitialUrl and the loading
            // overlay are skipped. The early return also skips the config fetch and the startup
            // task, but the document-start script is still reinstalled.
            if (this.web.restoreState(savedInstanceState) != null) {
                this.navigationStarted = true;
                this.minLoadingElapsed = true;
                installDocumentStartScript();
                return;
            }
        }

        // Load initial URL
        SharedPreferences nacPrefsLater = this.getSharedPreferences("nac", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(nacPrefsLater, "getSharedPreferences(...)");
        // With no cached config, the loading screen appears first and the fetch gets a shorter
        // 6000 ms timeout plus a completion task. With one, the page loads at once and the fetch
        // runs in the background with 10000 ms and no completion.
        if (!nacPrefsLater.contains("config")) {
            showScreen("loading");
            fetchConfig(6000, new AssetLoaderTask(this, 0));
        } else {
            loadInitialUrl();
            fetchConfig(10000, null);
        }

        final Context appContext = this.getApplicationContext();
        // Runs on the ApiClient executor with the application context rather than the activity.
        ApiClient.executor.execute(new StartupRunnable(appContext, 2));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        setIntent(intent);
        Uri url = intent.getData();
        // Only http and https data URIs are loaded. Other schemes, and intents without data, are
        // ignored, though setIntent above has already stored the intent.
        if (url == null) return;
        String scheme = url.getScheme();
        if (!Intrinsics.areEqual(scheme, "https") && !Intrinsics.areEqual(scheme, "http")) {
            return;
        }

        // An open welcome screen is marked seen and dismissed first, so the linked page is not
        // hidden behind it.
        if (Intrinsics.areEqual(this.currentScreen, "welcome")) {
            dismissWelcome();
        }

        WebView webViewRef = this.web;
        if (webViewRef == null) Intrinsics.throwUninitializedPropertyAccessException("web");
        webViewRef.loadUrl(url.toString());
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityHolder backCallback = this.backPressCallback;
        if (backCallback != null) {
            backCallback.enabled = true;
            Function0 inner = backCallback.backCallback;
            if (inner != null) inner.invoke();
        }

        // Resume a pending update
        AppUpdater updaterRef = this.updater;
        if (updaterRef == null) Intrinsics.throwUninitializedPropertyAccessException("updater");
        // If an update JSON is pending and hasTint is set, the flag is cleared. The download then
        // starts directly when the SDK is below 26 or installs from unknown sources are allowed;
        // otherwise the dialog is shown. Failing that, a forced update with no active dialog is
        // shown again, and hasTintMode is cleared so this happens only once.
        org.json.JSONObject result = (org.json.JSONObject) updaterRef.restoredState;
        if (result != null) {
            if (updaterRef.hasTint) {
                updaterRef.hasTint = false;
                if (android.os.Build.VERSION.SDK_INT < 26
                        || ((MainActivity) updaterRef.host).getPackageManager().canRequestPackageInstalls()) {
                    updaterRef.downloadUpdate(result);
                } else {
                    updaterRef.showUpdateDialog(result);
                }
            } else if (updaterRef.hasTintMode && result.optBoolean("force", false) && !updaterRef.active) {
                updaterRef.hasTintMode = false;
                updaterRef.showUpdateDialog(result);
            }
        }

        // Refetches at most once per 60 seconds after navigation has started. For example,
        // lastFetchAt 100000 and now 170000 gives 70000 > 60000, so a 10000 ms fetch starts and
        // lastFetchAt becomes 170000.
        if (this.navigationStarted && android.os.SystemClock.elapsedRealtime() - this.lastFetchAt > 60000) {
            fetchConfig(10000, null);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Save WebView state
        WebView webViewRef = this.web;
        if (webViewRef == null) Intrinsics.throwUninitializedPropertyAccessException("web");
        // Pairs with restoreState in onCreate.
        webViewRef.saveState(outState);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Writes cookies to storage, so a session set by the site survives the process being
        // killed while paused.
        CookieManager.getInstance().flush();
    }

    @Override
    public final void onDestroy() {
        // The pending loading timeout is cancelled first, so it cannot run against destroyed
        // views. The overlay is destroyed before the main WebView.
        ApiClient.mainHandler.removeCallbacks(this.loadTimeoutTask);
        WebView webViewRef = this.overlayView;
        if (webViewRef != null) webViewRef.destroy();
        WebView webViewRef2 = this.web;
        if (webViewRef2 == null) Intrinsics.throwUninitializedPropertyAccessException("web");
        webViewRef2.destroy();
        super.onDestroy();
    }

    /**
     * Reads only config and the view fields, so it can be rerun whenever config changes.
     */
    public final void applyThemeColors() {
        // Status & nav bar colors from config
        android.view.View topBarRef = this.topBar;
        if (topBarRef == null) Intrinsics.throwUninitializedPropertyAccessException("topBar");
        topBarRef.setBackgroundColor(this.config.statusBarColor());

        android.view.View bottomBarRef = this.bottomBar;
        if (bottomBarRef == null) Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
        bottomBarRef.setBackgroundColor(this.config.navBarColor());

        android.widget.FrameLayout rootRef = this.rootLayout;
        if (rootRef == null) Intrinsics.throwUninitializedPropertyAccessException("root");
        // The root shares the nav bar color, so any area mainLayout does not cover matches the
        // bottom bar.
        rootRef.setBackgroundColor(this.config.navBarColor());

        // Pull to refresh enabled/disabled from config
        RefreshLayout swipeRef = this.swipeLayout;
        if (swipeRef == null) Intrinsics.throwUninitializedPropertyAccessException("swipe");
        // pull_to_refresh defaults to true when absent.
        swipeRef.setEnabled(this.config.getSection("behavior").optBoolean("pull_to_refresh", true));

        // Apply to window
        String screen = this.currentScreen;
        // The window bars follow the overlay. With no overlay they use the status and nav colors;
        // welcome uses its own color for both; any other screen uses the loading color for both.
        if (screen == null) {
            applySystemBarColors(this.config.statusBarColor(), this.config.navBarColor());
        } else if (screen.equals("welcome")) {
            applySystemBarColors(this.config.welcomeColor(), this.config.welcomeColor());
        } else {
            applySystemBarColors(this.config.loadingColor(), this.config.loadingColor());
        }
    }

    public final void loadInitialUrl() {
        // Returns early once navigation has started or while finishing, so a second call cannot
        // load the page again.
        if (this.navigationStarted || isFinishing()) return;
        this.navigationStarted = true;
        // Installed before loadUrl, so the nav script is registered before the first document
        // starts.
        installDocumentStartScript();

        // Support deep link from intent
        Uri deepLink = null;
        Intent startIntent = getIntent();
        if (startIntent != null) {
            Uri data = startIntent.getData();
            if (data != null && (Intrinsics.areEqual(data.getScheme(), "https") || Intrinsics.areEqual(data.getScheme(), "http"))) {
                deepLink = data;
            }
        }

        android.webkit.WebView webViewRef = this.web;
        if (webViewRef == null) Intrinsics.throwUninitializedPropertyAccessException("web");
        // An http or https deep link wins over site_url. The fixed default site is used only when
        // there is no deep link and StringsKt.isBlank holds for site_url.
        String url = deepLink != null ? deepLink.toString() : this.config.getSection("app").optString("site_url", "");
        if (deepLink == null && StringsKt.isBlank(url)) url = "https://www.shop.example";
        webViewRef.loadUrl(url);

        // Show welcome or loading screen
        if (this.config.getSection("welcome").optBoolean("enabled", false)) {
            if (Intrinsics.areEqual(this.config.getSection("welcome").optString("show"), "always")) {
                showScreen("welcome");
            } else {
                android.content.SharedPreferences prefs = this.getSharedPreferences("nac", MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
                int lastSeenRev = prefs.getInt("welcome_seen_rev", 0);
                int currentRev = this.config.getSection("welcome").optInt("rev", 1);
                if (lastSeenRev < currentRev) {
                    showScreen("welcome");
                } else if (this.config.getSection("loading").optBoolean("enabled", true)) {
                    if (!Intrinsics.areEqual(this.currentScreen, "loading")) {
                        showScreen("loading");
                    }
                } else {
                    dismissOverlay();
                }
            }
        } else if (this.config.getSection("loading").optBoolean("enabled", true)) {
            if (!Intrinsics.areEqual(this.currentScreen, "loading")) {
                showScreen("loading");
            }
        } else {
            dismissOverlay();
        }

        // Posts MainActionRunnable with mode 0 to run 2500 ms after the load starts.
        ApiClient.mainHandler.postDelayed(new MainActionRunnable(this, 0), 2500);
    }

    public final void showScreen(String screen) {
        // The bars take the overlay color first, so they match the screen at once.
        int overlayColor = screen.equals("welcome") ? this.config.welcomeColor() : this.config.loadingColor();
        this.currentScreen = screen;
        applySystemBarColors(overlayColor, overlayColor);

        Handler handler = ApiClient.mainHandler;
        // Any earlier loading timeout is cancelled, so at most one is pending.
        handler.removeCallbacks(this.loadTimeoutTask);

        if (screen.equals("loading")) {
            this.loadingStartedAt = SystemClock.elapsedRealtime();
            // A loading screen always arms a 15000 ms timeout. If the page already signalled
            // readiness, dismissal is scheduled now, capped at 1500 ms: min_ms 1200 waits 1200 ms,
            // while min_ms 3000 waits 1500 ms.
            handler.postDelayed(this.loadTimeoutTask, 15000);
            if (this.minLoadingElapsed) {
                MainActionRunnable dismissLoading = new MainActionRunnable(this, 2);
                long requiredWait = this.config.getSection("loading").optLong("min_ms", 1200) > 1500
                        ? 1500L : this.config.getSection("loading").optLong("min_ms", 1200);
                handler.postDelayed(dismissLoading, requiredWait);
            }
        }

        // If overlay already exists, just switch screen
        WebView existingOverlay = this.overlayView;
        // Reusing the overlay avoids reloading screens.html. The JSON-quoted screen name and the
        // full config are passed, and the guard skips the call if the page has not defined
        // nacShow.
        if (existingOverlay != null) {
            String screenName = JSONObject.quote(screen);
            String configJson = this.config.toString();
            Intrinsics.checkNotNull(configJson);
            existingOverlay.evaluateJavascript("window.nacShow&&nacShow(" + screenName + "," + configJson + ")", null);
            return;
        }

        // Create the overlay WebView; it loads screens.html once and later
        // screen changes go through nacShow(screen, config)
        WebView overlay = new WebView(this);
        // The background uses the overlay color, so the overlay is already colored before
        // screens.html paints.
        overlay.setBackgroundColor(overlayColor);
        overlay.getSettings().setJavaScriptEnabled(true);
        overlay.getSettings().setAllowFileAccess(false);
        overlay.setVerticalScrollBarEnabled(false);
        overlay.setHorizontalScrollBarEnabled(false);
        overlay.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The page gets JsInterface as NacScreen, runs with file access off, and loads from the
        // appassets host.
        overlay.addJavascriptInterface(new JsInterface(this), "NacScreen");
        overlay.setWebViewClient(new WebClient(this, 1));
        ViewGroup rootRef2 = this.rootLayout;
        if (rootRef2 == null) Intrinsics.throwUninitializedPropertyAccessException("root");
        rootRef2.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.overlayView = overlay;
        // The requested screen is not part of this URL; only later switches pass it through
        // nacShow.
        overlay.loadUrl("https://appassets.androidplatform.net/assets/screens.html");
    }

    public final void dismissOverlay() {
        // The timeout, overlayView and currentScreen are all cleared before the animation, so
        // state reads as dismissed at once and the bars return to the configured colors.
        ApiClient.mainHandler.removeCallbacks(this.loadTimeoutTask);
        android.webkit.WebView overlay = this.overlayView;
        this.overlayView = null;
        this.currentScreen = null;
        applySystemBarColors(this.config.statusBarColor(), this.config.navBarColor());
        if (overlay == null) return;
        // Fades out over 350 ms, and TaskRunnable receives the overlay for the end action.
        overlay.animate().alpha(0.0f).setDuration(350L).withEndAction(new TaskRunnable(this, 1, overlay)).start();
    }

    public final void dismissWelcome() {
        // Does nothing unless welcome is showing, so repeated calls do not record the welcome
        // again.
        if (!Intrinsics.areEqual(this.currentScreen, "welcome")) return;
        markWelcomeSeen();

        Context ctx = this.getApplicationContext();
        // Queues an InitTask with "welcome_enter" on the executor, using the application context.
        ApiClient.executor.execute(new InitTask(ctx, "welcome_enter", "", 0));

        // If the page has not signalled readiness and the loading screen is enabled, welcome hands
        // over to loading; otherwise the overlay goes.
        if (!this.minLoadingElapsed && this.config.getSection("loading").optBoolean("enabled", true)) {
            showScreen("loading");
        } else {
            dismissOverlay();
        }
    }

    public final void fetchConfig(int timeoutMs, AssetLoaderTask completion) {
        // Stamped before the request starts, so onResume's one-minute limit counts from the
        // attempt whether or not it succeeds.
        this.lastFetchAt = android.os.SystemClock.elapsedRealtime();
        NavConfigLoader loader = new NavConfigLoader(timeoutMs);
        NavConfigSync handler = new NavConfigSync(this, completion);
        // The loader with the given timeout runs through ApiClient.runAsync, and its result goes
        // to NavConfigSync together with the optional completion.
        ApiClient.runAsync(loader, handler);
    }

    /**
     * Returns true when the URL was sent outside the WebView or must not load in it, and false to
     * let the WebView load it.
     */
    public final boolean shouldOverrideUrl(Uri url) {
        String s = url.getScheme();
        if (s == null) return false;

        String scheme = s.toLowerCase(Locale.ROOT);

        // http(s): configured external hosts are opened outside the WebView
        if (Intrinsics.areEqual(scheme, "http") || Intrinsics.areEqual(scheme, "https")) {
            String hostStr = url.getHost();
            if (hostStr != null) {
                String host = StringsKt.removePrefix(hostStr.toLowerCase(Locale.ROOT), "www.");

                JSONArray hosts = this.config.getSection("behavior").optJSONArray("external_hosts");
                List<String> externalHosts;
                if (hosts == null) {
                    externalHosts = Collections.emptyList();
                } else {
                    int len = hosts.length();
                    externalHosts = new ArrayList<>();
                    for (int idx = 0; idx < len; idx++) {
                        String raw = hosts.optString(idx);
                        // Each entry is lowercased and trimmed and loses a leading "www.". Empty
                        // results are dropped, so an empty entry cannot match every host.
                        String label = StringsKt.removePrefix(StringsKt.trim(raw).toString().toLowerCase(Locale.ROOT), "www.");
                        if (label.length() > 0) {
                            externalHosts.add(label);
                        }
                    }
                }

                if (!externalHosts.isEmpty()) {

                    for (String elem : externalHosts) {
                        // The suffix test includes the dot: entry "pay.test" matches "pay.test"
                        // and "m.pay.test" but not "notpay.test".
                        if (host.equals(elem) || host.endsWith("." + elem)) {
                            openExternally(url);
                            return true;
                        }
                    }

                }
            }
            return false;
        }

        // blob:/data: URLs — let WebView handle
        if (Intrinsics.areEqual(scheme, "blob") || Intrinsics.areEqual(scheme, "data")) return false;
        // about: URLs (about:blank, about:srcdoc, etc.) — let WebView handle
        if (Intrinsics.areEqual(scheme, "about")) return false;
        // javascript: URLs — let WebView handle
        if (Intrinsics.areEqual(scheme, "javascript")) return false;

        // Handle intent: URLs — resolve via Android intent system
        if (Intrinsics.areEqual(scheme, "intent")) {
            try {
                // Adding BROWSABLE and clearing the component and selector means
                // the intent is resolved only through normal matching against
                // browsable activities, not sent to a target the page names.
                Intent parsed = Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME);
                parsed.addCategory("android.intent.category.BROWSABLE");
                parsed.setComponent(null);
                parsed.setSelector(null);
                try {
                    startActivity(parsed);
                } catch (ActivityNotFoundException e) {
                    // App not installed — try to load fallback URL in WebView
                    String fallback = parsed.getStringExtra("browser_fallback_url");
                    // When no app handles the intent, browser_fallback_url is loaded only if its
                    // scheme is http or https; any other fallback is dropped.
                    if (fallback != null) {
                        String fallbackScheme = Uri.parse(fallback).getScheme();
                        if (fallbackScheme != null) fallbackScheme = fallbackScheme.toLowerCase(Locale.ROOT);
                        if (Intrinsics.areEqual(fallbackScheme, "https") || Intrinsics.areEqual(fallbackScheme, "http")) {
                            WebView webViewRef = this.web;
                            if (webViewRef == null) Intrinsics.throwUninitializedPropertyAccessException("web");
                            webViewRef.loadUrl(fallback);
                        }
                    }
                }
            } catch (Exception e) {
                // Unparseable intent — ignore
            }
            // intent: URLs always return true, even when parsing fails, so the WebView never tries
            // to load them.
            return true;
        }

        // Any other scheme (tel:, mailto:, etc.) — try opening externally
        openExternally(url);
        return true;
    }

    public final void openExternally(Uri url) {
        try {
            // Every failure, including no handler, is swallowed, so a link tap cannot crash the
            // activity.
            startActivity(new Intent("android.intent.action.VIEW", url));
        } catch (Exception e) {
            // No app installed for this scheme
        }
    }

    public final void markWelcomeSeen() {
        // Stores the current welcome rev (default 1), so loadInitialUrl skips welcome until the
        // config raises the rev.
        android.content.SharedPreferences prefs = this.getSharedPreferences("nac", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
        prefs.edit()
                .putInt("welcome_seen_rev", this.config.getSection("welcome").optInt("rev", 1))
                .apply();
    }

    public final void installDocumentStartScript() {
        // Returns without touching documentStartScript when the feature is missing, which leaves
        // injectNavIfSiteMatch to inject on each page.
        if (!q0.b_2.isFeatureSupported("DOCUMENT_START_SCRIPT")) return;
        try {
            j_2 prev = this.documentStartScript;
            // The previous registration is removed first, so a rerun does not stack two copies of
            // the nav script.
            if (prev != null) ((ScriptHandlerBoundaryInterface) prev.b).remove();
            WebView webViewRef = this.web;
            if (webViewRef == null) Intrinsics.throwUninitializedPropertyAccessException("web");
            String script = buildNavScript();
            Set<String> origins = getAllowedOrigins();
            // Registered for the same origins as the NacApp listener.
            this.documentStartScript = WebViewCompat.addDocumentStartJavaScript(webViewRef, script, origins);
        } catch (Exception e) {
            this.documentStartScript = null;
        }
    }

    /**
     * Re-applies the nav to the open page once the config or the nav script changed: the
     * document-start script is registered anew and a mounted nav bar gets the current navbar section.
     */
    public final void applyNavJs() {
        installDocumentStartScript();
        this.web.evaluateJavascript("window.__nacNav&&window.__nacNav.update(" + this.config.getSection("navbar") + ")", null);
    }

    public static final void injectNavIfSiteMatch(MainActivity activity, android.webkit.WebView webView, String currentUrl) {
        // If document-start injection is active, that already handled it.
        if (activity.documentStartScript != null) return;

        String host = currentUrl != null ? android.net.Uri.parse(currentUrl).getHost() : null;
        if (host == null) return;

        // Check if current URL host matches any allowed origin host
        Set<String> allowedOrigins = activity.getAllowedOrigins();
        if (allowedOrigins.isEmpty()) return;
        boolean matched = false;
        // Hosts are compared exactly: a page on "m.shop.test" does not match origin host
        // "shop.test"; only the hosts getAllowedOrigins lists count.
        for (String origin : allowedOrigins) {
            android.net.Uri originUri = android.net.Uri.parse(origin);
            if (Intrinsics.areEqual(originUri.getHost(), host)) { matched = true; break; }
        }
        if (!matched) return;

        String script = activity.buildNavScript();
        webView.evaluateJavascript(script, null);
    }

    public final String buildNavScript() {
        // The navbar section is serialised on every call, so an updated config reaches the page
        // even though the script body is cached.
        String navJson = this.config.getSection("navbar").toString();
        Intrinsics.checkNotNull(navJson);

        // Nav script source: a downloaded copy in the files dir if present, else the bundled asset
        String script = this.navScript;
        if (script == null) {
            try {
                File cachedFile = new File(getFilesDir(), "nac-nav.js");
                // The downloaded copy is used only when it is longer than 1000 bytes; a shorter or
                // missing file (length 0) falls back to the asset, as does any read error. If the
                // asset also fails, the script is empty: the wrapper still runs, but NacNav is
                // undefined and its try block swallows the error.
                if (cachedFile.length() > 1000L) {
                    try (InputStreamReader reader = new InputStreamReader(new FileInputStream(cachedFile), Charsets.UTF_8)) {
                        script = TextStreamsKt.readText(reader);
                    }
                } else {
                    try (BufferedReader reader = new BufferedReader(
                            new InputStreamReader(getAssets().open("nac-nav.js"), Charsets.UTF_8), 8192)) {
                        script = TextStreamsKt.readText(reader);
                    }
                }
            } catch (Exception e) {
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(getAssets().open("nac-nav.js"), Charsets.UTF_8), 8192)) {
                    script = TextStreamsKt.readText(reader);
                } catch (Exception e2) {
                    script = "";
                }
            }
            this.navScript = script;
        }

        // Mount the nav bar once per top-level page, or update it if already mounted
        return script + "\n"
                + ";(function(){try{if(window.top!==window)return;"
                + "if(window.__nacNav){window.__nacNav.update(" + navJson + ");return;}"
                + "window.__nacNav=NacNav.mount(" + navJson + ","
                + "{track:function(it){try{if(window.NacApp)NacApp.postMessage(JSON.stringify"
                + "({e:'nav_click',m:it.label||it.url||''}));}catch(e){}}});"
                + "}catch(e){}})();";
    }

    public static final void hideLoadingScreen(MainActivity activity) {
        // The body runs once per activity. It posts MainActionRunnable mode 1 after the rest of
        // the minimum time: with min_ms 1200, 500 ms elapsed waits 700 ms, and 2000 ms elapsed
        // gives -800, clamped to 0. If loading is not showing, only the flag is set, and a later
        // loading screen schedules its own dismissal.
        if (activity.minLoadingElapsed) return;
        activity.minLoadingElapsed = true;
        if (Intrinsics.areEqual(activity.currentScreen, "loading")) {
            long elapsed = android.os.SystemClock.elapsedRealtime() - activity.loadingStartedAt;
            NavConfig nc = activity.config;
            Intrinsics.checkNotNull(nc);
            long minMs = nc.getSection("loading").optLong("min_ms", 1200);
            long remaining = minMs - elapsed;
            ApiClient.mainHandler.postDelayed(new MainActionRunnable(activity, 1), remaining < 0 ? 0 : remaining);
        }
    }

    public final LinkedHashSet<String> getAllowedOrigins() {
        LinkedHashSet<String> origins = new LinkedHashSet<>();
        String siteUrl = this.config.getSection("app").optString("site_url", "");
        String[] candidates = {StringsKt.isBlank(siteUrl) ? "https://www.shop.example" : siteUrl, "https://www.shop.example"};
        for (String urlStr : candidates) {
            android.net.Uri urlObj = android.net.Uri.parse(urlStr);
            String host = urlObj.getHost();
            if (host == null) continue;
            // A URL with no host is skipped, and a missing scheme defaults to https.
            String scheme = urlObj.getScheme() != null ? urlObj.getScheme() : "https";
            origins.add(scheme + "://" + host);
            String alt = host.startsWith("www.") ? StringsKt.removePrefix(host, "www.") : "www." + host;
            origins.add(scheme + "://" + alt);
        }
        return origins;
    }

    public static boolean isLightColor(int color) {
        // Uses a buffer fetched from ColorUtils.TEMP_ARRAY, created and stored there on first use.
        double[] xyz = ColorUtils.TEMP_ARRAY.get();
        if (xyz == null) { xyz = new double[3]; ColorUtils.TEMP_ARRAY.set(xyz); }
        int r = android.graphics.Color.red(color), g = android.graphics.Color.green(color), b = android.graphics.Color.blue(color);
        if (xyz.length != 3) throw new IllegalArgumentException("outXyz must have a length of 3.");
        double R, G, B;
        // sRGB channels are converted to linear light, then to CIE XYZ, and only Y (relative
        // luminance) decides: above 0.5 counts as light. For #007AFF, G ≈ 0.194 and B = 1, so Y ≈
        // 21.1, giving 0.211 and not light; white gives Y 100, which is light.
        double v = r / 255.0; R = v < 0.04045 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
        v = g / 255.0; G = v < 0.04045 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
        v = b / 255.0; B = v < 0.04045 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
        xyz[0] = (0.4124 * R + 0.3576 * G + 0.1805 * B) * 100.0;
        xyz[1] = (0.2126 * R + 0.7152 * G + 0.0722 * B) * 100.0;
        xyz[2] = (0.0193 * R + 0.1192 * G + 0.9505 * B) * 100.0;
        return xyz[1] / 100.0 > 0.5;
    }

    public final void applySystemBarColors(int statusColor, int navColor) {
        android.view.Window window = getWindow();
        getWindow().getDecorView();
        int sdk = Build.VERSION.SDK_INT;
        q0.b_2 ctrl;
        // The controller class follows the SDK level: r0 on 30 and up, q0_2 on 26 to 29, p0_2
        // below. Each bar's icons follow the lightness of its color.
        if (sdk >= 30) {
            ctrl = new r0(window);
        } else if (sdk >= 26) {
            ctrl = new q0_2(window);
        } else {
            ctrl = new p0_2(window);
        }
        ctrl.setAppearanceLightStatusBars(isLightColor(statusColor));
        ctrl.setAppearanceLightNavigationBars(isLightColor(navColor));
        // Below SDK 35 the status bar is made transparent and so is the nav bar, except below 26,
        // where a light nav color gets an opaque black nav bar.
        if (Build.VERSION.SDK_INT < 35) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            int nc = Build.VERSION.SDK_INT < 26 && isLightColor(navColor) ? Color.BLACK : Color.TRANSPARENT;
            getWindow().setNavigationBarColor(nc);
        }
        // On SDK 29 and up, c0_2.j and c0_2.q are applied to the window.
        if (Build.VERSION.SDK_INT >= 29) {
            c0_2.j(getWindow());
            c0_2.q(getWindow());
        }
    }

}
