// Stands in for AndroidX's ActivityResultLauncher: starts the request whose result comes back to a callback.
package result;

import android.content.Intent;

public abstract class Launcher {
    public abstract void launch(Intent input);
}
