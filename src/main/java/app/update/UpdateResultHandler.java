/*
 * Takes the /update answer: an update whose version_code is above this build's (3, the code the
 * request sends) is kept as the updater's pending info and offered in the update dialog. No answer,
 * bad JSON or no newer version shows nothing.
 */
package app.update;

import app.support.AppUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class UpdateResultHandler implements Function1<Object, Object> {
    public static final int VERSION_CODE = 3;
    public final AppUpdater updater;

    public UpdateResultHandler(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public Object invoke(Object body) {
        JSONObject update;
        try {
            update = new JSONObject((String) body);
        } catch (Exception e) {
            return Unit.INSTANCE;
        }
        if (update.optInt("version_code", 0) > VERSION_CODE) {
            updater.restoredState = update;
            updater.showUpdateDialog(update);
        }
        return Unit.INSTANCE;
    }
}
