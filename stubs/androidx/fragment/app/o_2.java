// Stands in for AndroidX's FragmentManager as a back owner: its back stack of entries.
package androidx.fragment.app;

import java.util.ArrayList;

public final class o_2 {
    public final ArrayList<Object> backStack = new ArrayList<>();
}
