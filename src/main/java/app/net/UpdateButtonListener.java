/*
 * The update dialog's update button. Where installs from unknown sources are not allowed (API 26+),
 * the updater waits for that permission (onResume goes on) while the system's setting for this app
 * is open, or the APK link opens in a browser where the setting can't; otherwise the download starts.
 */
package app.net;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.support.AppUpdater;

import dialog.PromptDialog;

import ir.bravalia.app.MainActivity;

import org.json.JSONObject;

public final class UpdateButtonListener implements View.OnClickListener {
    public final AppUpdater updater;
    public final PromptDialog dialog;
    public final JSONObject json;

    public UpdateButtonListener(AppUpdater updater, PromptDialog dialog, JSONObject json) {
        this.updater = updater;
        this.dialog = dialog;
        this.json = json;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = (MainActivity) updater.host;
        dialog.dismiss();
        if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
            try {
                activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                        Uri.parse("package:" + activity.getPackageName())));
                updater.hasTint = true;
            } catch (Exception e) {
                updater.openApkUrl(json);
            }
            return;
        }
        updater.downloadUpdate(json);
    }
}
