/*
 * Robolectric tests of how MainActivity handles the page. They cover the nav script and message
 * bridge registered for allowed origins, and injection after each page when document-start scripts
 * are unavailable. They also cover routing of external links and intent: URLs, deep links, back
 * handling, the offline page, pull to refresh, downloads, file pickers, and cookies with
 * recreation. Each test saves a config with startWith, then calls the web clients or activity
 * methods directly. It checks the shadow WebView and shadow activity rather than a real page.
 */
package ir.bravalia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;

import app.net.ChromeClient;
import app.net.DownloadStarter;
import app.net.NavConfig;
import app.net.NavConfigSync;
import app.net.WebClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

public class BrowsingTest extends AppHost {
    static final Set<String> ORIGINS = new HashSet<>(Arrays.asList(
            "https://shop.test", "https://www.shop.test", "https://www.shop.example", "https://shop.example"));

    /** The WebView provider's reading of a picker result (the device's): the chosen Uris, or null. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        /**
         * Replaces the static parseResult so picker results can be read in tests. A non-OK code,
         * no data or no clip data give null; otherwise there is one Uri per clip item, in order.
         * For example, a two-item clip gives a two-element array.
         */
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK || data == null || data.getClipData() == null) {
                return null;
            }
            Uri[] uris = new Uri[data.getClipData().getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = data.getClipData().getItemAt(i).getUri();
            }
            return uris;
        }
    }

    /**
     * A multi-select picker for any type. Its ACTION_GET_CONTENT intent is the one later found
     * among the activity's started-for-result requests.
     */
    static final WebChromeClient.FileChooserParams PICK_FILES = new WebChromeClient.FileChooserParams() {
        public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        }

        public int getMode() {
            return MODE_OPEN_MULTIPLE;
        }

        public String[] getAcceptTypes() {
            return new String[0];
        }

        public boolean isCaptureEnabled() {
            return false;
        }

        public CharSequence getTitle() {
            return null;
        }

        public String getFilenameHint() {
            return null;
        }
    };

    @Test
    public void theNavScriptAndBridgeAreRegisteredForTheAllowedOriginsAndReplacedNotStacked() throws Exception {
        MainActivity activity = startWith("{app:{site_url:'https://shop.test/'}}");
        // The scripts and listeners recorded for activity.web must each number one. The listener
        // is named NacApp, and both cover exactly the allowed origins.
        Y.n_2.Provider provider = Y.n_2.a.createWebView(activity.web);
        assertEquals(1, provider.scripts.size());
        assertEquals(ORIGINS, new HashSet<>(Arrays.asList(provider.scripts.get(0).origins)));
        assertEquals("NacApp", provider.listeners.get(0).name);
        assertEquals(ORIGINS, new HashSet<>(Arrays.asList(provider.listeners.get(0).origins)));

        // Applying a new config, rev 9 with one item Z, must replace the registered script rather
        // than add a second. The new script must mount the new items.
        new NavConfigSync(activity, null).invoke(new NavConfig(config("{rev:9,app:{site_url:'https://shop.test/'},navbar:{items:[{label:'Z'}]}}")));
        assertEquals(1, provider.scripts.size());
        assertTrue(provider.scripts.get(0).script.contains("NacNav.mount({\"items\":[{\"label\":\"Z\"}]}"));
    }

    @Test
    public void withoutDocumentStartScriptsTheNavIsInjectedAfterEachPageOnAllowedHostsOnly() throws Exception {
        // Removing the feature sends the activity down the path without document-start scripts.
        // The finally block puts it back because the feature set is static and shared by later
        // tests.
        Y.n_2.features.remove("DOCUMENT_START_SCRIPT");
        try {
            MainActivity activity = startWith("{app:{site_url:'https://shop.test/'}}");
            assertNull(activity.documentStartScript);
            WebClient client = new WebClient(activity, 0);
            client.onPageCommitVisible(activity.web, "https://www.shop.test/a");
            assertTrue(shadowOf(activity.web).getLastEvaluatedJavascript().contains("NacNav.mount("));
            // A marker script is evaluated first so the next check shows that finishing a page on
            // m.shop.test, a host outside the allowed origins, evaluated nothing new.
            activity.web.evaluateJavascript("marker", null);
            client.onPageFinished(activity.web, "https://m.shop.test/a");
            assertEquals("marker", shadowOf(activity.web).getLastEvaluatedJavascript());
        } finally {
            Y.n_2.features.add("DOCUMENT_START_SCRIPT");
        }
    }

    @Test
    public void linksToExternalHostsAndOtherSchemesOpenOutsideTheApp() throws Exception {
        MainActivity activity = startWith("{behavior:{external_hosts:[' WWW.Pay.test ','','bank.test']}}");
        ShadowActivity shadow = shadowOf(activity);
        for (String url : new String[] {"https://pay.test/x", "https://m.pay.test/", "https://www.bank.test/", "tel:123", "mailto:a@shop.test"}) {
            assertTrue(url, activity.shouldOverrideUrl(Uri.parse(url)));
            // Each overridden URL must start exactly one activity whose data is that URL.
            assertEquals(url, shadow.getNextStartedActivity().getDataString());
        }
        // Lookalike hosts such as notpay.test, the app's own site, and in-page schemes (blob,
        // data, about, javascript) stay in the WebView.
        for (String url : new String[] {"https://notpay.test/", "https://www.shop.example/", "blob:x", "data:text/plain,x", "about:blank", "javascript:void(0)"}) {
            assertFalse(url, activity.shouldOverrideUrl(Uri.parse(url)));
        }
        // None of the URLs kept in the WebView may have started an activity.
        assertNull(shadow.getNextStartedActivity());

        String intentUrl = "intent://scan/#Intent;scheme=zxing;component=com.other/.Main;S.browser_fallback_url=";
        assertTrue(activity.shouldOverrideUrl(Uri.parse(intentUrl + "https%3A%2F%2Fwww.shop.example%2Fapp;end")));
        Intent sent = shadow.getNextStartedActivity();
        assertEquals("zxing://scan/", sent.getDataString());
        assertTrue(sent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(sent.getComponent());

        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(activity.shouldOverrideUrl(Uri.parse(intentUrl + "ftp%3A%2F%2Fshop.test%2Fapp;end")));
        assertEquals("https://www.shop.example", shadowOf(activity.web).getLastLoadedUrl());
        assertTrue(activity.shouldOverrideUrl(Uri.parse(intentUrl + "https%3A%2F%2Fwww.shop.example%2Fapp;end")));
        assertEquals("https://www.shop.example/app", shadowOf(activity.web).getLastLoadedUrl());
    }

    @Test
    public void deepLinksLoadInsteadOfTheSiteAndIntoTheRunningPage() throws Exception {
        // The welcome screen is set to always show at rev 3, yet the deep link's own URL must
        // still be what loads.
        prefs().edit().putString("config", config("{welcome:{enabled:true,show:'always',rev:3}}").toString()).commit();
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/p/1")));
        assertEquals("https://www.shop.example/p/1", shadowOf(activity.web).getLastLoadedUrl());
        assertEquals("welcome", activity.currentScreen);

        // A custom-scheme link sent to the running activity leaves the welcome screen up.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("shop://p/2")));
        assertEquals("welcome", activity.currentScreen);
        // An https link sent to the running activity loads into the same WebView. It swaps the
        // welcome screen for the loading screen and stores rev 3 as seen.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/p/3")));
        assertEquals("https://www.shop.example/p/3", shadowOf(activity.web).getLastLoadedUrl());
        assertEquals("loading", activity.currentScreen);
        assertEquals(3, prefs().getInt("welcome_seen_rev", 0));
    }

    @Test
    public void backGoesBackInThePageThenLeavesUntilResumed() throws Exception {
        MainActivity activity = startWith("{}");
        // Two history entries make exactly one goBack possible.
        shadowOf(activity.web).pushEntryToHistory("https://www.shop.example/");
        shadowOf(activity.web).pushEntryToHistory("https://www.shop.example/2");
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // With no history left, the second back finishes the activity instead of calling goBack
        // again, and disables the back callback.
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.web).getGoBackInvocations());
        assertTrue(activity.isFinishing());
        assertFalse(activity.backPressCallback.enabled);
        // Pausing and resuming turns the callback back on, so back again goes through the page's
        // history on return.
        controller.pause().resume();
        assertTrue(activity.backPressCallback.enabled);
    }

    @Test
    public void aFailedPageShowsTheOfflinePageAndEndsLoading() throws Exception {
        MainActivity activity = startWith("{welcome:{enabled:false},behavior:{offline_text:'No <net> & more'}}");
        WebClient client = new WebClient(activity, 0);
        // An error for a subresource (not the main frame) must leave the page alone.
        client.onReceivedError(activity.web, request("https://www.shop.example/a.css", false), null);
        assertNull(shadowOf(activity.web).getLastLoadDataWithBaseURL());
        // A main-frame error loads the offline page. The configured text is HTML-escaped, so <net>
        // becomes &lt;net&gt;, and the retry link escapes & in the failed URL. The loading screen
        // is closed, leaving currentScreen null.
        client.onReceivedError(activity.web, request("https://www.shop.example/a?x=1&y=2", true), null);
        String page = shadowOf(activity.web).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<h2>No &lt;net&gt; &amp; more</h2>"));
        assertTrue(page.contains("href=\"https://www.shop.example/a?x=1&amp;y=2\""));
        assertNull(activity.currentScreen);
    }

    /**
     * Presses at y=10, drags to 300 and lifts at 400, all at x=100, through the swipe layout's own
     * dispatch, as a finger pulling down from the top.
     */
    static void pull(MainActivity activity) {
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 400}}) {
            activity.swipeLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
        }
    }

    @Test
    public void pullingDownAtTheTopReloadsThePageUnlessTurnedOff() throws Exception {
        MainActivity activity = startWith("{}");
        pull(activity);
        assertEquals(1, shadowOf(activity.web).getReloadInvocations());
        // The refresh indicator stays on until the page finishes loading.
        assertTrue(activity.swipeLayout.refreshing);
        new WebClient(activity, 0).onPageFinished(activity.web, "https://www.shop.example/");
        assertFalse(activity.swipeLayout.refreshing);
        // Scrolled 200 pixels down, the same pull must not reload, so the count stays at 1.
        activity.web.scrollTo(0, 200);
        pull(activity);
        assertEquals(1, shadowOf(activity.web).getReloadInvocations());

        // A new activity has its own WebView, whose reload count starts at zero, so 0 shows that
        // pull_to_refresh false blocks the reload.
        activity = startWith("{behavior:{pull_to_refresh:false}}");
        pull(activity);
        assertEquals(0, shadowOf(activity.web).getReloadInvocations());
    }

    @Test
    @Config(shadows = ShadowFileChooserParams.class)
    public void downloadsOpenOutsideAndFileInputsGetThePickersResult() throws Exception {
        MainActivity activity = startWith("{}");
        // A download is handed to another app as a view of its URL rather than fetched inside the
        // app.
        new DownloadStarter(activity).onDownloadStart("https://www.shop.example/f.pdf", "", "", "application/pdf", 1);
        assertEquals("https://www.shop.example/f.pdf", shadowOf(activity).getNextStartedActivity().getDataString());

        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();
        ChromeClient chrome = new ChromeClient(activity);
        // Opening a second chooser while the first waits gives the first callback a null result.
        // Only the second callback receives the picked files.
        assertTrue(chrome.onShowFileChooser(activity.web, first::add, PICK_FILES));
        assertTrue(chrome.onShowFileChooser(activity.web, second::add, PICK_FILES));
        assertEquals(1, first.size());
        assertNull(first.get(0));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        ClipData files = ClipData.newRawUri("", Uri.parse("content://files/1"));
        files.addItem(new ClipData.Item(Uri.parse("content://files/2")));
        Intent picked = new Intent();
        picked.setClipData(files);
        // The result is read through the replaced parseResult. Two clip items reach the second
        // callback as a two-Uri array in clip order.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picked);
        assertEquals(2, ((Uri[]) second.get(0)).length);
        assertEquals("content://files/2", ((Uri[]) second.get(0))[1].toString());

        chrome.onShowFileChooser(activity.web, first::add, PICK_FILES);
        // A cancelled pick gives null to that chooser's callback, which lands as the first list's
        // second entry.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, first.size());
        assertNull(first.get(1));
    }

    @Test
    public void cookiesAreAcceptedAndRotationKeepsThePageAndTheSavedState() throws Exception {
        MainActivity activity = startWith("{}");
        assertTrue(CookieManager.getInstance().acceptCookie());
        Bundle kept = new Bundle();
        kept.putInt("x", 1);
        // A provider registered on the first instance must get its bundle back in the new instance
        // after recreate.
        activity.savedStateRegistryController.savedStateRegistry.registerSavedStateProvider("test", () -> kept);
        shadowOf(activity.web).pushEntryToHistory("https://www.shop.example/");
        // recreate destroys the activity and builds a new one from its saved state.
        controller.recreate();
        MainActivity again = controller.get();
        assertNotSame(activity, again);
        // The new instance carries on navigating but has no overlay, and its lastFetchAt is 0
        // while the first instance's was set.
        assertTrue(again.navigationStarted);
        assertNull(again.overlayView);
        assertNotEquals(0, activity.lastFetchAt);
        assertEquals(0, again.lastFetchAt);
        assertEquals(1, again.savedStateRegistryController.savedStateRegistry.consumeRestoredStateForKey("test").getInt("x"));
        // Nothing is restored under the androidx:appcompat key.
        assertNull(again.savedStateRegistryController.savedStateRegistry.consumeRestoredStateForKey("androidx:appcompat"));
    }
}
