// Stands in for AppCompat's AlertDialog under the name its builder gives: the same dialog as dialog.PromptDialog.
package alert;

import android.content.Context;

import dialog.PromptDialog;

public final class AppDialog extends PromptDialog {
    public AppDialog(Context context) {
        super(context);
    }
}
