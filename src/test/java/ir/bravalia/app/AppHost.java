/*
 * Shared Robolectric set-up for the app's tests. Before each test, an HTTPS API server serving
 * files from target/api-test is built once per JVM and reused. The nac.api system property is
 * pointed at its port, and the folder is emptied. Tests then start MainActivity through start or
 * startWith, which saves a config first. They put server responses in place with serve. They call
 * settle or later so that work on ApiClient's executor and the main looper has finished before
 * they assert. events reads back the events.log kept in that folder.
 */
package ir.bravalia.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;

import app.net.ApiClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

/** The shared set-up: the API server stand-in on loopback with an empty folder, and the activity as Robolectric hosts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    /**
     * Static, so the server and its folder outlive each test instance and are shared by every test
     * in the JVM; they are set by the first startServer.
     */
    static ApiServer server;
    static Path folder;
    /**
     * Set by each start call, so tests can drive the last started activity's lifecycle (newIntent,
     * pause, resume, recreate).
     */
    ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        // Only the first test builds the server; every later test reuses it and the port it got.
        if (server == null) {
            folder = Files.createDirectories(Path.of("target/api-test").toAbsolutePath());
            server = new ApiServer(folder, 0, Path.of("target/api-server.p12"));
        }
        // Reset before every test and before any activity starts, so the app's API base always
        // names this server's port.
        System.setProperty("nac.api", "https://localhost:" + server.port());
        // Files left by earlier tests, such as served responses or events.log, are removed so each
        // test starts with nothing served.
        for (File file : folder.toFile().listFiles()) {
            file.delete();
        }
    }

    /** Lets the background work and the main looper run until neither has anything left. */
    static void settle() throws InterruptedException {
        // The cast relies on ApiClient.executor being a ThreadPoolExecutor, whose task counters
        // are what let settle tell when background work is done.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) ApiClient.executor;
        do {
            // The task count includes queued and running tasks, so it equals the completed count
            // only when the pool is idle; the loop polls every 5 ms until then.
            while (executor.getTaskCount() != executor.getCompletedTaskCount()) {
                Thread.sleep(5);
            }
            // Running main-looper work can queue new background tasks, and their results post back
            // to the looper, so the outer loop repeats until a pass ends with the pool idle.
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.getTaskCount() != executor.getCompletedTaskCount());
    }

    static void later(long millis) throws InterruptedException {
        // Moves the paused main looper's clock on by millis, running delayed posts that fall due,
        // then settles whatever they started; later(3000) covers a post due within three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    MainActivity start() throws InterruptedException {
        return start(null);
    }

    MainActivity start(Intent intent) throws InterruptedException {
        // setup runs create, start, postCreate, resume and visible in order. A null intent leaves
        // Robolectric to build its default launch intent.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // The same preferences file and key names the activity's settings are read from in
        // AppStart, so values written here are seen at start.
        return context().getSharedPreferences("nac", 0);
    }

    /** The bundled config with changes given as lenient JSON, e.g. {rev:2,loading:{enabled:false}}: each given section replaces its namesake. */
    static JSONObject config(String changes) throws Exception {
        // The path is relative to the working directory, so tests run from the module root. For
        // example, config("{rev:2}") gives the bundled JSON with only rev changed.
        return merged(new JSONObject(new String(Files.readAllBytes(Path.of("src/main/assets/default_config.json")), StandardCharsets.UTF_8)), changes);
    }

    /** The object with each top-level entry of the lenient JSON changes put in place of its namesake. */
    static JSONObject merged(JSONObject base, String changes) throws Exception {
        // org.json reads single quotes and unquoted keys, which is what makes the short forms like
        // {app:{site_url:'x'}} usable.
        JSONObject given = new JSONObject(changes);
        for (java.util.Iterator<String> keys = given.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // The replacement is shallow. {loading:{enabled:false}} replaces the whole loading
            // object and drops any other keys it had.
            base.put(key, given.get(key));
        }
        return base;
    }

    static void serve(String name, Object content) throws Exception {
        // content.toString() is written, so a String, number or JSONObject can be served alike,
        // for example serve("event_status", "503").
        Files.write(folder.resolve(name), content.toString().getBytes(StandardCharsets.UTF_8));
    }

    static WebResourceRequest request(String url, boolean mainFrame) {
        // Only the URL and the main-frame flag vary. It always reports GET, a user gesture, no
        // redirect and no headers, which is enough for WebClient.onReceivedError.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public java.util.Map<String, String> getRequestHeaders() {
                return java.util.Collections.emptyMap();
            }
        };
    }

    /** Starts with this config already saved, as a later start does. */
    MainActivity startWith(String changes) throws Exception {
        // commit writes synchronously, unlike apply, so the config is on disk before the activity
        // reads it.
        prefs().edit().putString("config", config(changes).toString()).commit();
        return start();
    }

    static String events() throws Exception {
        Path log = folder.resolve("events.log");
        // An empty string when no events were logged yet, so count-based checks see zero rather
        // than failing on a missing file.
        return Files.exists(log) ? new String(Files.readAllBytes(log), StandardCharsets.UTF_8) : "";
    }
}
