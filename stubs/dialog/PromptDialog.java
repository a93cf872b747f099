// Stands in for AppCompat's AlertDialog, on the platform's: its controller holds the positive button once shown.
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

public class PromptDialog extends AlertDialog {
    public final Controller controller = new Controller();

    public static final class Controller {
        public Button actionButton;
    }

    public PromptDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.actionButton = getButton(BUTTON_POSITIVE);
    }
}
