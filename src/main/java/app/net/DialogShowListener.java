/*
 * When the update dialog appears, switches its window to a right-to-left layout and attaches the
 * update click handler to its action button.
 */
package app.net;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import app.support.AppUpdater;

import dialog.PromptDialog;

import org.json.JSONObject;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final PromptDialog dialog;
    public final AppUpdater updater;
    public final JSONObject json;

    public DialogShowListener(AppUpdater updater, PromptDialog dialog, JSONObject json) {
        this.dialog = dialog;
        this.updater = updater;
        this.json = json;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        PromptDialog dialog = this.dialog;
        Window window = dialog.getWindow();
        // Both the window and its decor view are checked for null before the layout direction is
        // set.
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setLayoutDirection(1);
            }
        }
        // The handler is given the updater, the dialog and the update JSON, so a click can act on
        // the update and the dialog together.
        dialog.controller.actionButton.setOnClickListener(new UpdateButtonListener(updater, dialog, json));
    }
}
