/*
 * Background task that fetches /config from the API and turns it into a NavConfig. It returns null
 * for no body, blank text, invalid JSON, or JSON without a navbar key. The mode value is passed
 * straight through as fetchText's first argument.
 */
package app.net;

import functions.Task;

import ir.bravalia.app.MainActivity;

import java.util.concurrent.ExecutorService;

public final class NavConfigLoader implements Task {
    public final int mode;

    public NavConfigLoader(int i) {
        this.mode = i;
    }

    @Override // Task
    public final Object call() {
        int i = MainActivity.DEFAULT_FLAGS;
        ExecutorService executor = ApiClient.executor;
        String buildApiUrl = ApiClient.buildApiUrl("/config", "");
        String body = ApiClient.fetchText(this.mode, buildApiUrl);
        // Parse errors are swallowed, so callers only ever get a NavConfig or null.
        return q0.b_2.parseConfig(body);
    }
}
