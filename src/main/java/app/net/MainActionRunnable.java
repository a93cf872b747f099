/*
 * Main-thread action chosen by the mode given at construction. Mode 0 starts an update check,
 * modes 1 to 3 dismiss the overlay only while the loading screen is showing, and any other mode
 * dismisses the welcome screen. JsInterface posts mode 4 for the welcome path.
 */
package app.net;

import app.support.AppUpdater;
import app.update.UpdateResultHandler;

import ir.bravalia.app.MainActivity;

import java.util.concurrent.ExecutorService;

public final class MainActionRunnable implements Runnable {
    public final MainActivity activity;
    public final int mode;

    public MainActionRunnable(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppUpdater updater;
        int i;
        switch (this.mode) {
            case 0:
                i = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                // A finishing activity skips the check. Otherwise ApiClient.runAsync pairs the
                // update fetch with a handler bound to the activity's current updater.
                if (!mainActivity.isFinishing()) {
                    updater = mainActivity.updater;
                    ExecutorService executor = ApiClient.executor;
                    ApiClient.runAsync(new UpdateFetchTask(), new UpdateResultHandler(updater));
                    return;
                }
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                // Comparing the literal against currentScreen means a null screen is handled
                // without throwing. If another screen is showing, the overlay is left as it is.
                if ("loading".equals(mainActivity2.currentScreen)) {
                    mainActivity2.dismissOverlay();
                    return;
                }
                return;
            case 2:
                MainActivity mainActivity3 = this.activity;
                if ("loading".equals(mainActivity3.currentScreen)) {
                    mainActivity3.dismissOverlay();
                    return;
                }
                return;
            case 3:
                MainActivity mainActivity4 = this.activity;
                if ("loading".equals(mainActivity4.currentScreen)) {
                    mainActivity4.dismissOverlay();
                    return;
                }
                return;
            default:
                i = MainActivity.DEFAULT_FLAGS;
                this.activity.dismissWelcome();
                return;
        }
    }
}
