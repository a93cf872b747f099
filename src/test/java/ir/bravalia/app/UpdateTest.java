/*
 * Checks MainActivity's update flow. The check runs 2500 ms after start and offers a newer version
 * in a right-to-left Persian dialog. A forced update cannot be dismissed. Without install
 * permission, the install setting opens first. With permission, the APK downloads to
 * cache/updates/update.apk behind a progress dialog and opens in the installer through a content
 * URI. A too-small download shows a failure toast and the dialog again, and where the setting
 * cannot open, the APK link goes to a browser.
 */
package ir.bravalia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.startup.DispatchRunnable;
import app.update.UpdateResultHandler;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppHost {
    /**
     * Update JSON for version 4 ("1.0.4"). Its changelog is padded with spaces and a newline, and
     * apk_url goes through the test server's /redirect/ path. The per-test changes are then merged
     * in.
     */
    static JSONObject update(String changes) throws Exception {
        JSONObject update = new JSONObject("{version_code:4,version_name:'1.0.4',changelog:'  faster pages \\n',force:false}");
        update.put("apk_url", "https://localhost:" + server.port() + "/redirect/app.apk");
        return merged(update, changes);
    }

    static AlertDialog dialog() {
        // The latest dialog Robolectric has seen, or null when none was shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theCheckRuns2500MsAfterTheFirstLoadAndOffersANewerVersionOnce() throws Exception {
        serve("update.json", update("{}"));
        MainActivity activity = startWith("{}");
        // Nothing shows at 2400 ms; the dialog is up at 2500 ms.
        later(2400);
        assertNull(dialog());
        later(100);
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals("بروزرسانی 1.0.4", shadowOf(dialog).getTitle().toString());
        // The changelog "  faster pages \n" is trimmed to "faster pages" under the changes
        // heading.
        assertEquals("نسخه جدید اپ آماده نصب است.\n\nتغییرات:\nfaster pages", shadowOf(dialog).getMessage().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, dialog.getWindow().getDecorView().getLayoutDirection());
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Offering the same update again leaves the showing dialog in place rather than opening a
        // second one.
        activity.updater.showUpdateDialog(update("{}"));
        assertSame(dialog, dialog());
    }

    @Test
    public void noAnswerBadJsonOrNoNewerVersionShowsNothingAndAForcedOneCannotBePutOff() throws Exception {
        MainActivity activity = startWith("{}");
        later(2500);
        UpdateResultHandler handler = new UpdateResultHandler(activity.updater);
        // A null answer, unparsable text and a version_code of 3 (not newer) each show no dialog.
        handler.invoke(null);
        handler.invoke("{bad");
        handler.invoke("{\"version_code\":3}");
        assertNull(dialog());
        // force true with a blank changelog: the message is the must-install text with no changes
        // part, the dialog is not cancelable, and the later button is hidden.
        handler.invoke(update("{force:true,changelog:' '}").toString());
        later(10);
        assertFalse(shadowOf(dialog()).isCancelable());
        assertEquals("برای ادامه استفاده از اپ، لطفاً نسخه جدید را نصب کنید.", shadowOf(dialog()).getMessage().toString());
        assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void withoutInstallPermissionTheSettingOpensThenTheDownloadOpensTheInstaller() throws Exception {
        serve("update.json", update("{force:true}"));
        serve("app.apk", "x".repeat(12000));
        MainActivity activity = startWith("{}");
        later(2500);
        // Without install permission, the positive button opens the unknown-sources setting for
        // this package instead of downloading.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", setting.getAction());
        assertEquals("package:ir.bravalia.app", setting.getDataString());
        controller.pause().resume();
        later(10);
        // The update is forced, so coming back from the setting shows the dialog again.
        assertTrue(dialog().isShowing());

        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Permission is granted after the click, and the download begins on the following resume
        // with a non-cancelable progress dialog.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        controller.pause().resume();
        AlertDialog progress = dialog();
        assertFalse(shadowOf(progress).isCancelable());
        // A second download request while one is running reuses the same progress dialog.
        activity.updater.downloadUpdate(update("{}"));
        assertSame(progress, dialog());
        settle();
        assertFalse(progress.isShowing());
        File apk = new File(activity.getCacheDir(), "updates/update.apk");
        assertEquals(12000, apk.length());
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The installer gets a content URI for the cached file with read permission granted, so it
        // can read all 12000 bytes through the resolver.
        assertEquals("content://ir.bravalia.app.files/cache/updates/update.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNotEquals(0, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals(12000, activity.getContentResolver().openInputStream(install.getData()).readAllBytes().length);

        // Back from the installer, the forced dialog is offered again.
        controller.pause().resume();
        later(10);
        assertTrue(shadowOf(dialog()).getTitle().toString().endsWith("1.0.4"));
    }

    @Test
    public void aDownloadTooSmallShowsTheFailureAndTheDialogAgainAndProgressIsShown() throws Exception {
        // A 4-byte "tiny" file is taken as a failed download, so a toast announces a browser
        // download and the update dialog returns.
        serve("app.apk", "tiny");
        MainActivity activity = startWith("{}");
        activity.updater.downloadUpdate(update("{}"));
        settle();
        assertEquals("دانلود ناموفق بود؛ از مرورگر دانلود می‌شود.", ShadowToast.getTextOfLatestToast());
        assertEquals("بروزرسانی 1.0.4", shadowOf(dialog()).getTitle().toString());

        ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        TextView label = new TextView(activity);
        // Sets the bar to 42 and writes the Persian progress label with 42 and a percent sign.
        new DispatchRunnable(bar, 42, label, 1).run();
        assertEquals(42, bar.getProgress());
        assertEquals("در حال دانلود… 42٪", label.getText().toString());
    }

    @Test
    public void theApkLinkOpensInABrowserWhereTheSettingCannotOpen() throws Exception {
        MainActivity activity = startWith("{}");
        JSONObject update = update("{}");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getString("apk_url"))), browser);
        // With checkActivities on, starting an intent that nothing resolves fails. Only the
        // browser is registered, for the APK link, so the settings route cannot open and the link
        // goes to that browser.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.updater.showUpdateDialog(update);
        later(10);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(update.getString("apk_url"), shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.updater.hasTint);
    }
}
