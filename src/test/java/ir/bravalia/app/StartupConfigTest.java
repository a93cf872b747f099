/*
 * Checks how MainActivity gets its remote config. On a first start it waits for the fetch, or
 * falls back to the bundled config. On later starts it loads the cached copy at once and refetches
 * no more than once a minute. A fetched config is stored under the "config" preference, and only a
 * new rev is applied to the site URL, bar colours, swipe refresh and light-bar flags. The nav
 * script asset is downloaded, checked, versioned and kept on disk. Config parsing and colour
 * defaults are checked directly.
 */
package ir.bravalia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowInsetsController;

import app.net.NavConfig;
import app.net.NavConfigSync;
import app.net.NavJsSaver;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import util.AppUtils;

public class StartupConfigTest extends AppHost {
    /**
     * Casts the background to ColorDrawable, so a view with any other background fails with
     * ClassCastException.
     */
    static int color(android.view.View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void firstStartWaitsForTheFetchedConfigAndAppliesIt() throws Exception {
        serve("config.json", config("{rev:5,app:{site_url:'https://m.shop.test'},colors:{status_bar:'#000000',nav_bar:'#F0F0F0'},"
                + "loading:{enabled:false},welcome:{enabled:false},behavior:{pull_to_refresh:false}}"));
        MainActivity activity = start();
        // No config is cached yet, so the first URL loaded is the fetched site_url, not the
        // bundled one.
        assertEquals("https://m.shop.test", shadowOf(activity.web).getLastLoadedUrl());
        assertEquals(5, q0.b_2.parseConfig(prefs().getString("config", null)).config.optInt("rev"));
        assertEquals(Color.BLACK, color(activity.topBar));
        assertEquals(0xFFF0F0F0, color(activity.bottomBar));
        assertFalse(activity.swipeLayout.isEnabled());
        int appearance = activity.getWindow().getInsetsController().getSystemBarsAppearance();
        // status_bar #000000 is dark, so the light-status flag stays off. nav_bar #F0F0F0 is
        // light, so the light-navigation flag is on.
        assertEquals(0, appearance & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        assertNotEquals(0, appearance & WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    @Test
    public void firstStartWithTheServerDownLoadsTheBundledConfig() throws Exception {
        // Points the config API at localhost port 1, where this test expects no answer.
        System.setProperty("nac.api", "https://localhost:1");
        MainActivity activity = start();
        assertEquals("https://www.shop.example", shadowOf(activity.web).getLastLoadedUrl());
        assertEquals("welcome", activity.currentScreen);
        // The bundled config is used for the site and the welcome screen, but it is not written to
        // preferences.
        assertFalse(prefs().contains("config"));
    }

    @Test
    public void laterStartLoadsTheCachedConfigAtOnceThenRefetchesAtMostOnceAMinute() throws Exception {
        prefs().edit().putString("config", config("{rev:3,app:{site_url:'https://a.test'}}").toString()).commit();
        serve("config.json", config("{rev:4,app:{site_url:'https://b.test'},colors:{status_bar:'#102030'},navbar:{items:[{label:'X'}]}}"));
        MainActivity activity = start();
        // The cached rev 3 loads a.test at once. The fetched rev 4 then applies its colour and
        // navbar through JavaScript, but it does not reload b.test.
        assertEquals("https://a.test", shadowOf(activity.web).getLastLoadedUrl());
        assertEquals(4, activity.config.config.optInt("rev"));
        assertEquals(0xFF102030, color(activity.topBar));
        assertTrue(shadowOf(activity.web).getLastEvaluatedJavascript().contains("update({\"items\":[{\"label\":\"X\"}]})"));

        long fetchedAt = activity.lastFetchAt;
        // Resuming after 30 s keeps the old fetch time. After 61 s in all (past the minute), a
        // resume refetches.
        later(30_000);
        controller.pause().resume();
        assertEquals(fetchedAt, activity.lastFetchAt);
        later(31_000);
        controller.pause().resume();
        assertNotEquals(fetchedAt, activity.lastFetchAt);
    }

    @Test
    public void aFetchedConfigOfTheSameRevIsSavedButNotReapplied() throws Exception {
        prefs().edit().putString("config", config("{rev:3,colors:{status_bar:'#111111'}}").toString()).commit();
        serve("config.json", config("{rev:3,colors:{status_bar:'#222222'}}"));
        MainActivity activity = start();
        // Same rev 3: the top bar keeps the cached #111111, while the stored text is replaced with
        // the fetched #222222.
        assertEquals(0xFF111111, color(activity.topBar));
        assertTrue(prefs().getString("config", "").contains("#222222"));
    }

    @Test
    public void aNewerNavScriptIsDownloadedKeptAndUsed() throws Exception {
        // The script names NacNav and runs past 1000 characters, so it is accepted.
        String script = "var NacNav={mount:function(){return{update:function(){}}}};//" + "x".repeat(1000);
        serve("nav.js", script);
        serve("config.json", config("{assets:{nav_js:'https://localhost:" + server.port() + "/nav.js',ver:'7'}}"));
        MainActivity activity = start();
        // The accepted script lands in nac-nav.js under the files dir, and its version goes to
        // navjs_ver.
        assertEquals(script, new String(Files.readAllBytes(new File(activity.getFilesDir(), "nac-nav.js").toPath()), "UTF-8"));
        assertEquals("7", prefs().getString("navjs_ver", null));
        assertTrue(activity.buildNavScript().startsWith(script));

        // Too short, or not naming NacNav: nothing kept.
        new NavJsSaver(activity, prefs(), "8").saveScript("var NacNav;");
        new NavJsSaver(activity, prefs(), "9").saveScript("y".repeat(1200));
        assertEquals("7", prefs().getString("navjs_ver", null));
        // Plain http, or the version already kept: not fetched.
        serve("nav.js", script.replace("//", "//2"));
        new NavConfigSync(activity, null).invoke(new NavConfig(config("{assets:{nav_js:'http://localhost:" + server.port() + "/nav.js',ver:'10'}}")));
        new NavConfigSync(activity, null).invoke(new NavConfig(config("{assets:{nav_js:'https://localhost:" + server.port() + "/nav.js',ver:'7'}}")));
        settle();
        // The server now serves a changed script, yet navScript is still the first one, so neither
        // invoke replaced it.
        assertEquals(script, activity.navScript);
    }

    @Test
    public void configTextAndColoursAreReadWithDefaults() throws Exception {
        // This test expects null for null text, blank text, truncated JSON and JSON without a
        // navbar key. An empty navbar object is accepted.
        assertNull(q0.b_2.parseConfig(null));
        assertNull(q0.b_2.parseConfig("  "));
        assertNull(q0.b_2.parseConfig("{rev:"));
        assertNull(q0.b_2.parseConfig("{\"rev\":1}"));
        assertNotNull(q0.b_2.parseConfig("{\"navbar\":{}}"));
        // An empty or unparsable colour gives the passed default. Surrounding spaces are trimmed,
        // and a six-digit colour gets full alpha.
        assertEquals(Color.WHITE, AppUtils.parseColor(Color.WHITE, ""));
        assertEquals(Color.WHITE, AppUtils.parseColor(Color.WHITE, "blue-ish"));
        assertEquals(0xFF00FF00, AppUtils.parseColor(Color.WHITE, " #00FF00 "));
        // An empty config gives a white status bar and a black welcome colour.
        NavConfig empty = new NavConfig(new org.json.JSONObject());
        assertEquals(Color.WHITE, empty.statusBarColor());
        assertEquals(Color.BLACK, empty.welcomeColor());
        assertTrue(MainActivity.isLightColor(Color.WHITE));
        // 0xFF007AFF counts as dark, so light-bar flags would stay off for it.
        assertFalse(MainActivity.isLightColor(0xFF007AFF));
    }
}
