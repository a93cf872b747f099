/*
 * Background task that fetches the /update endpoint with the query version_code=3. It returns
 * ApiClient.fetchText's text, passing 12000 as the first argument.
 */
package app.net;

import app.update.UpdateResultHandler;

import functions.Task;

import java.util.concurrent.ExecutorService;

public final class UpdateFetchTask implements Task {
    public UpdateFetchTask() {
    }

    @Override
    public final Object call() {
        ExecutorService executor = ApiClient.executor;
        return ApiClient.fetchText(12000, ApiClient.buildApiUrl("/update", "version_code=" + UpdateResultHandler.VERSION_CODE));
    }
}
