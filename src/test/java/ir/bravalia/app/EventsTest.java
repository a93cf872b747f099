/*
 * Checks the events the app sends to the API server by counting entries in events.log. The install
 * event is resent on each start until the server accepts it, an open event is sent on every start,
 * and page messages posted to the bridge are sent as events.
 */
package ir.bravalia.app;

import static org.junit.Assert.*;

import android.net.Uri;

import java.nio.file.Files;

import org.junit.Test;

public class EventsTest extends AppHost {
    /**
     * Counts occurrences that don't overlap. A limit of -1 keeps trailing empty pieces: for
     * example, "a,b," split on "," gives 3 pieces, so the count is 2.
     */
    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void installIsSentUntilTheServerTakesItAndOpenOnEveryStart() throws Exception {
        // A served status of 503 makes the first start's install event fail, so install_sent stays
        // false. Deleting the file lets the second start get 200.
        serve("event_status", "503");
        startWith("{}");
        assertFalse(prefs().getBoolean("install_sent", false));
        Files.delete(folder.resolve("event_status"));
        startWith("{}");
        assertTrue(prefs().getBoolean("install_sent", false));
        startWith("{}");
        String events = events();
        assertEquals(1, count(events, "503 {\"event\":\"install\""));
        assertEquals(1, count(events, "200 {\"event\":\"install\""));
        // Three starts give three open events. The version, Android release and model are those of
        // the test build and the Robolectric device.
        assertEquals(3, count(events, "{\"event\":\"open\",\"value\":\"\",\"app_version\":\"1.0.3\",\"android\":\"15\",\"model\":\"robolectric\"}"));
    }

    @Test
    public void messagesThePagePostsToTheBridgeAreSentAsEvents() throws Exception {
        MainActivity activity = startWith("{}");
        Y.n_2.Listener bridge = Y.n_2.a.createWebView(activity.web).listeners.get(0);
        Uri origin = Uri.parse("https://www.shop.example");
        // Only JSON with an e field is sent, with m as its value. A plain string and JSON without
        // e are dropped.
        bridge.listener.onPostMessage(activity.web, "{\"e\":\"nav_click\",\"m\":\"Home\"}", origin, true);
        bridge.listener.onPostMessage(activity.web, "nav_click", origin, true);
        bridge.listener.onPostMessage(activity.web, "{\"m\":\"Cart\"}", origin, true);
        settle();
        assertEquals(1, count(events(), "{\"event\":\"nav_click\",\"value\":\"Home\""));
        assertFalse(events().contains("Cart"));
    }
}
