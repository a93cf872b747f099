// Stands in for AppCompat's AlertController.AlertParams: what the builder puts in the dialog.
package alert;

import android.view.View;

public final class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public View view;
    public boolean cancelable = true;
    public CharSequence positiveText;
    public CharSequence negativeText;
}
