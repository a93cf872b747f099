/*
 * When the update download dialog appears, switches its window to a right-to-left layout.
 */
package net;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import dialog.PromptDialog;

public final class DownloadDialogShowListener implements DialogInterface.OnShowListener {
    public final PromptDialog dialog;

    public DownloadDialogShowListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
