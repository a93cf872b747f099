// Stands in for AppCompat's AppCompatCheckedTextView.
package widget;

import android.content.Context;
import android.widget.CheckedTextView;

/**
 * No tinting and no XML-inflation constructor.
 */
public class TintCheckedTextView extends CheckedTextView {
    public TintCheckedTextView(Context context) {
        super(context);
    }
}
