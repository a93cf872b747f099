/*
 * Finishes an update download. It clears the updater's downloading flag and closes the dialog. If
 * the download succeeded, it opens the package installer for the APK through the app's
 * FileProvider. Otherwise it shows a toast and reopens the dialog with the fallback info. Only the
 * first two steps run when the activity is finishing.
 */
package app.net;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.support.AppUpdater;

import dialog.PromptDialog;

import ir.bravalia.app.MainActivity;

import java.io.File;

import org.json.JSONObject;

public final class UpdateInstallTask implements Runnable {
    public final AppUpdater updater;
    public final PromptDialog dialog;
    public final boolean result;
    public final File apkFile;
    public final JSONObject fallback;

    public UpdateInstallTask(AppUpdater updater, PromptDialog dialog, boolean result, File apkFile, JSONObject fallback) {
        this.updater = updater;
        this.dialog = dialog;
        this.result = result;
        this.apkFile = apkFile;
        this.fallback = fallback;
    }

    @Override
    public final void run() {
        PromptDialog dialog = this.dialog;
        File apkFile = this.apkFile;
        AppUpdater updater = this.updater;
        // Cleared before any step that can fail, so the flag is never left set after this runs.
        updater.active = false;
        try {
            // A dismiss error is ignored so the download result is still handled.
            dialog.dismiss();
        } catch (Exception e) {
        }
        MainActivity activity = (MainActivity) updater.host;
        if (!activity.isFinishing()) {
            if (result) {
                try {
                    // The authority is the package name plus .files. getUriForFile throws if no
                    // provider is configured for that authority or the file is outside its paths,
                    // and the catch below handles that case.
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".files", apkFile);
                    Intent intent = new Intent("android.intent.action.VIEW")
                            .setDataAndType(uri, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // installStarted is set just before the installer is launched.
                    updater.hasTintMode = true;
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // Any install failure reopens the dialog with the updater's pending info. If
                    // there is none, nothing is shown.
                    JSONObject pending = (JSONObject) updater.restoredState;
                    if (pending != null) {
                        updater.showUpdateDialog(pending);
                    }
                }
            } else {
                Toast.makeText(activity,
                        "\u062f\u0627\u0646\u0644\u0648\u062f \u0646\u0627\u0645\u0648\u0641\u0642 \u0628\u0648\u062f\u061b \u0627\u0632 \u0645\u0631\u0648\u0631\u06af\u0631 \u062f\u0627\u0646\u0644\u0648\u062f \u0645\u06cc\u200c\u0634\u0648\u062f.",
                        1).show();
                // After the toast, the dialog reopens with the fallback info given at
                // construction, not with pendingInfo.
                updater.showUpdateDialog(this.fallback);
            }
        }
    }
}
