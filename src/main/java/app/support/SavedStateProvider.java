/*
 * A part that puts its state into the activity's saved state under its key.
 */
package app.support;

import android.os.Bundle;

public interface SavedStateProvider {
    Bundle saveState();
}
