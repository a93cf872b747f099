/*
 * Background task that fetches text from url with the version appended as an encoded ver query
 * parameter, for example url?ver=1.2. It returns ApiClient.fetchText's result unchanged, with
 * 15000 as the first argument.
 */
package app.net;

import android.net.Uri;

import functions.Task;

import ir.bravalia.app.MainActivity;

public final class UrlFetchTask implements Task {
    public final String url;
    public final String version;

    public UrlFetchTask(String url, String version) {
        this.url = url;
        this.version = version;
    }

    @Override
    public final Object call() {
        int i = MainActivity.DEFAULT_FLAGS;
        var executor = ApiClient.executor;
        return ApiClient.fetchText(15000, url + "?ver=" + Uri.encode(version));
    }
}
