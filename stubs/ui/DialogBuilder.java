// Stands in for AppCompat's AlertDialog.Builder.
package ui;

import android.content.Context;
import android.content.DialogInterface;

import alert.AppDialog;
import alert.DialogParams;

public final class DialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public AppDialog create() {
        AppDialog dialog = new AppDialog(context);
        dialog.setTitle(params.title);
        dialog.setMessage(params.message);
        dialog.setView(params.view);
        dialog.setCancelable(params.cancelable);
        dialog.setCanceledOnTouchOutside(params.cancelable);
        if (params.positiveText != null) {
            // The buttons get no click listener, so a click only dismisses the dialog.
            // AlertDialog.Builder attaches the listener given with each button's text.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveText, (DialogInterface.OnClickListener) null);
        }
        if (params.negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeText, (DialogInterface.OnClickListener) null);
        }
        return dialog;
    }
}
