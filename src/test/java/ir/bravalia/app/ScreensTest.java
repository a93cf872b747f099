/*
 * Checks the full-screen overlay WebView that MainActivity lays over the site page to show its
 * welcome and loading screens. The tests drive it through WebClient's request interception, the
 * NacScreen JavaScript interface, timed waits and dispatched window insets. They then read
 * currentScreen, stored preferences, logged events and the sizes of the bar strips. A null
 * currentScreen means no overlay screen is showing.
 */
package ir.bravalia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.net.JsInterface;
import app.net.WebClient;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;

public class ScreensTest extends AppHost {
    /**
     * The https origin under which the overlay page and its /nac/ files are requested. The same
     * path over plain http gets a null response (see the last assertions of the first test).
     */
    static final String ASSETS = "https://appassets.androidplatform.net";

    /**
     * Reads a whole intercepted response body as UTF-8. It fails on a response whose data is null,
     * so use it only on responses that carry a body.
     */
    static String read(WebResourceResponse response) throws Exception {
        return new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Masks the window's bar appearance down to the light-status-bar bit: 0 while the status bar
     * is not set light, nonzero while it is.
     */
    static int lightStatus(MainActivity activity) {
        return activity.getWindow().getInsetsController().getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
    }

    @Test
    public void theOverlayServesItsBootScriptIconAndAssetsAndCancelsNavigation() throws Exception {
        // The config has no welcome section, yet boot.js reports mode "welcome", so welcome is
        // what a missing section gives.
        MainActivity activity = startWith("{rev:6}");
        assertEquals(ASSETS + "/assets/screens.html", shadowOf(activity.overlayView).getLastLoadedUrl());
        shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(), new ColorDrawable(Color.RED));
        // Insets are set before boot.js is requested because the boot state copies insetTop and
        // insetBottom at request time.
        activity.insetTop = 24;
        activity.insetBottom = 48;
        WebClient client = new WebClient(activity, 1);
        String boot = read(client.shouldInterceptRequest(activity.web, request(ASSETS + "/nac/boot.js", true)));
        // The body is "window.NAC_BOOT=" followed by JSON and one trailing character, so the JSON
        // is what lies between the prefix and the last character.
        JSONObject state = new JSONObject(boot.substring("window.NAC_BOOT=".length(), boot.length() - 1));
        assertEquals("welcome", state.getString("mode"));
        assertEquals(6, state.getJSONObject("config").getInt("rev"));
        assertEquals(24, state.getInt("insetTop"));
        assertEquals(48, state.getInt("insetBottom"));

        WebResourceResponse icon = client.shouldInterceptRequest(activity.web, request(ASSETS + "/nac/icon.png", true));
        assertEquals("image/png", icon.getMimeType());
        // The encoded icon is kept on the activity. The second request must reuse the very same
        // array (assertSame), so the PNG is built only once.
        byte[] png = activity.iconPng;
        assertTrue(png.length > 0);
        client.shouldInterceptRequest(activity.web, request(ASSETS + "/nac/icon.png", true));
        assertSame(png, activity.iconPng);

        WebResourceResponse page = client.shouldInterceptRequest(activity.web, request(ASSETS + "/assets/screens.html", true));
        assertEquals("text/html", page.getMimeType());
        assertTrue(read(page).contains("window.nacShow"));
        // An unknown file under /assets/ still gets a response object, but with no data. The next
        // two requests (plain http, or another host) get null, which lets the WebView load them
        // itself.
        assertNull(client.shouldInterceptRequest(activity.web, request(ASSETS + "/assets/none.css", true)).getData());
        assertNull(client.shouldInterceptRequest(activity.web, request("http://appassets.androidplatform.net/assets/screens.html", true)));
        assertNull(client.shouldInterceptRequest(activity.web, request("https://www.shop.example/assets/screens.html", true)));
        // Returning true cancels the navigation, so a link pressed inside the overlay never moves
        // the overlay off its own page.
        assertTrue(client.shouldOverrideUrlLoading(activity.overlayView, request("https://www.shop.example/", true)));
    }

    @Test
    public void welcomeShowsWhenEnabledAndNewOrAlwaysElseLoadingUnlessOff() throws Exception {
        // Each row is the config, the stored welcome_seen_rev, and the expected screen. With show
        // 'once' and rev 2, a stored 1 gives welcome and a stored 2 gives loading. 'always'
        // ignores the stored rev. A disabled welcome falls back to loading. In the last row rev 1
        // has already been seen and loading is off, so no screen shows.
        String[][] cases = {
            {"{welcome:{enabled:true,show:'once',rev:2}}", "1", "welcome"},
            {"{welcome:{enabled:true,show:'once',rev:2}}", "2", "loading"},
            {"{welcome:{enabled:true,show:'always',rev:2}}", "2", "welcome"},
            {"{welcome:{enabled:false}}", "0", "loading"},
            {"{welcome:{enabled:true,rev:1},loading:{enabled:false}}", "1", null},
        };
        for (String[] c : cases) {
            // Uses commit rather than apply so the value is on disk before startWith reads it.
            prefs().edit().putInt("welcome_seen_rev", Integer.parseInt(c[1])).commit();
            // The config text is the assertion message, so a failing row names itself.
            assertEquals(c[0], c[2], startWith(c[0]).currentScreen);
        }
    }

    @Test
    public void enterMarksWelcomeSeenPostsItAndHandsOverToLoadingUntilThePageIsDrawn() throws Exception {
        MainActivity activity = startWith("{welcome:{enabled:true,rev:2,color1:'#0B3D91'},loading:{min_ms:1200}}");
        // The welcome colour #0B3D91 is dark, and the status bar stays not-light while welcome
        // shows. Once the overlay is gone the flag turns on.
        assertEquals(0, lightStatus(activity));
        ((JsInterface) shadowOf(activity.overlayView).getJavascriptInterface("NacScreen")).enter();
        settle();
        assertEquals("loading", activity.currentScreen);
        assertEquals(2, prefs().getInt("welcome_seen_rev", 0));
        assertTrue(events().contains("\"event\":\"welcome_enter\""));

        // Held in a local so the view can still be checked after the hand-over is finished.
        WebView overlay = activity.overlayView;
        // Reports the site page as drawn. Loading still stays up until min_ms: still up after 1100
        // ms, gone at 1200 ms.
        new WebClient(activity, 0).onPageCommitVisible(activity.web, "https://www.shop.example/");
        later(1100);
        assertEquals("loading", activity.currentScreen);
        later(100);
        assertNull(activity.currentScreen);
        assertNotEquals(0, lightStatus(activity));
        // The overlay view is detached and destroyed only some time after the screen is hidden,
        // here within a further 400 ms.
        later(400);
        assertNull(overlay.getParent());
        assertTrue(shadowOf(overlay).wasDestroyCalled());
    }

    @Test
    public void aWelcomeLinkLoadsInThePageUnlessRoutedOutAndDismisses() throws Exception {
        // external_hosts lists pay.test, so links to that host leave the app instead of loading in
        // the page.
        String config = "{welcome:{enabled:true,show:'always'},behavior:{external_hosts:['pay.test']}}";
        MainActivity activity = startWith(config);
        ((JsInterface) shadowOf(activity.overlayView).getJavascriptInterface("NacScreen")).link("https://www.shop.example/offers");
        settle();
        assertEquals("https://www.shop.example/offers", shadowOf(activity.web).getLastLoadedUrl());
        assertNull(activity.currentScreen);
        // org.json escapes each slash as \/, which is why the expected event text carries
        // backslashes.
        assertTrue(events().contains("\"event\":\"welcome_link\",\"value\":\"https:\\/\\/www.shop.example\\/offers\""));

        activity = startWith(config);
        ((JsInterface) shadowOf(activity.overlayView).getJavascriptInterface("NacScreen")).link("https://pay.test/x");
        settle();
        // The page stays on the bundled site URL. The external link goes out as a started activity
        // whose data is the link, and welcome still closes.
        assertEquals("https://www.shop.example", shadowOf(activity.web).getLastLoadedUrl());
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://pay.test/x", outside.getDataString());
        assertNull(activity.currentScreen);
    }

    @Test
    public void loadingWaitsForTheMinimumAtMost1500MsOnceReadyAndGoesAfter15s() throws Exception {
        // The page is never reported drawn here, so loading ignores min_ms 3000 and stays until
        // 15000 ms: still up at 14900, gone at 15000.
        MainActivity activity = startWith("{welcome:{enabled:false},loading:{min_ms:3000}}");
        later(14_900);
        assertEquals("loading", activity.currentScreen);
        later(100);
        assertNull(activity.currentScreen);

        activity.showScreen("loading");
        // A hide called at once still keeps the screen for the full min_ms: still up at 2900 ms,
        // gone at 3000 ms.
        MainActivity.hideLoadingScreen(activity);
        later(2900);
        assertEquals("loading", activity.currentScreen);
        later(100);
        assertNull(activity.currentScreen);

        // Shown again with no hide call, this test expects the screen to go after 1500 ms: still
        // up at 1400, gone at 1500.
        activity.showScreen("loading");
        later(1400);
        assertEquals("loading", activity.currentScreen);
        later(100);
        assertNull(activity.currentScreen);
    }

    @Test
    public void insetsSizeTheBarStripsAndPadThePage() throws Exception {
        MainActivity activity = startWith("{}");
        // Status bar 48 px on top; navigation bar 10 px left, 20 px right, 60 px bottom.
        WindowInsets.Builder insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 48, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(10, 0, 20, 60));
        // With a 300 px keyboard inset, the bottom strip takes 300 rather than the navigation
        // bar's 60.
        activity.rootLayout.dispatchApplyWindowInsets(insets.setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 300)).build());
        View page = activity.rootLayout.getChildAt(0);
        assertEquals(48, activity.topBar.getLayoutParams().height);
        assertEquals(300, activity.bottomBar.getLayoutParams().height);
        // Side insets become left and right padding on the page view instead of strips.
        assertEquals(10, page.getPaddingLeft());
        assertEquals(20, page.getPaddingRight());
        float density = activity.getResources().getDisplayMetrics().density;
        // insetTop is in dp: pixels divided by density, then truncated. For example, at density 2
        // the 48 px inset becomes 24.
        assertEquals((int) (48 / density), activity.insetTop);
        // With the keyboard gone, the bottom strip falls back to the navigation bar's 60 px.
        activity.rootLayout.dispatchApplyWindowInsets(insets.setInsets(WindowInsets.Type.ime(), Insets.NONE).build());
        assertEquals(60, activity.bottomBar.getLayoutParams().height);
        assertEquals((int) (60 / density), activity.insetBottom);
    }
}
