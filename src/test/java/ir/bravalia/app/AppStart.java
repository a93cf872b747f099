package ir.bravalia.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start as its host does it (kept out of the normal test run; the README's start command
 * runs it): builds MainActivity, lets its background work and main looper run, and prints what the
 * screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle();
        AppHost.later(3000);
        System.out.println("page:          " + shadowOf(activity.web).getLastLoadedUrl());
        System.out.println("overlay:       " + activity.currentScreen + " "
                + (activity.overlayView == null ? "" : shadowOf(activity.overlayView).getLastLoadedUrl()));
        System.out.printf("top bar:       #%08X%n", ((ColorDrawable) activity.topBar.getBackground()).getColor());
        System.out.printf("bottom bar:    #%08X%n", ((ColorDrawable) activity.bottomBar.getBackground()).getColor());
        System.out.println("config rev:    " + activity.config.config.optInt("rev"));
        System.out.println("nav script:    " + activity.getSharedPreferences("nac", 0).getString("navjs_ver", "bundled"));
    }
}
