/*
 * Holds an owner object tagged by kind, an enabled flag and a copy-on-write listener list. A
 * MainActivity owner is kind 0 and starts enabled, while the other owner type is kind 1 and starts
 * disabled. The listener list can be iterated while entries are added or removed.
 */
package app.net;

import androidx.activity.B_2;

import ir.bravalia.app.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityHolder {
    public B_2 backCallback;
    public final CopyOnWriteArrayList listeners;
    public boolean enabled;
    public Object owner;
    public int kind;

    public ActivityHolder(boolean z) {
        this.enabled = z;
        this.listeners = new CopyOnWriteArrayList();
    }

    public ActivityHolder(androidx.fragment.app.o_2 owner) {
        this(false);
        this.kind = 1;
        this.owner = owner;
    }

    public ActivityHolder(MainActivity owner) {
        this(true);
        this.kind = 0;
        this.owner = owner;
    }

    /**
     * Called by the back dispatcher while enabled. The other owner kind pops its back stack and stays
     * enabled while entries remain. The main WebView goes back in its history while it can; otherwise
     * this callback steps aside and the activity handles back as usual, until onResume enables it again.
     */
    public void handleOnBackPressed() {
        if (kind == 1) {
            ArrayList<Object> backStack = ((androidx.fragment.app.o_2) owner).backStack;
            backStack.remove(backStack.size() - 1);
            enabled = !backStack.isEmpty();
            return;
        }
        MainActivity activity = (MainActivity) owner;
        if (activity.web.canGoBack()) {
            activity.web.goBack();
            return;
        }
        enabled = false;
        if (backCallback != null) {
            backCallback.invoke();
        }
        activity.onBackPressed();
    }
}
