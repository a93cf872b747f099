// Stands in for AppCompatActivity's context-available hook: the AppCompat delegate takes back the
// state saved under "androidx:appcompat" once the saved-state registry is restored.
package f;

import android.content.Context;

import androidx.activity.ComponentActivity;

public final class h_2 {
    public final ComponentActivity activity;

    public h_2(ComponentActivity activity) {
        this.activity = activity;
    }

    public void onContextAvailable(Context context) {
        activity.savedStateRegistryController.savedStateRegistry.consumeRestoredStateForKey("androidx:appcompat");
    }
}
