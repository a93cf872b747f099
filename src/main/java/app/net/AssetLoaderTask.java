/*
 * Task with two modes. Mode 0 starts the app on the activity and returns Unit. Any
 * other mode builds a WebAssetLoader whose single route maps the /assets/ prefix to an
 * AssetsRouteHandler bound to the activity. WebClient later reads that loader's matchers through
 * the activity's assetLoader value to serve those paths.
 */
package app.net;

import kotlin.Unit;

import functions.Task;

import ir.bravalia.app.MainActivity;

import java.util.ArrayList;

import kotlin.Pair;
import webassets.AssetsRouteHandler;
import webassets.RouteMatcher;
import webassets.WebAssetLoader;

public final class AssetLoaderTask implements Task {
    public final MainActivity activity;
    public final int mode;

    public AssetLoaderTask(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @SuppressWarnings("unchecked")
    @Override // Task
    public final Object call() {
        MainActivity mainActivity = this.activity;
        int i;
        switch (this.mode) {
            case 0:
                i = MainActivity.DEFAULT_FLAGS;
                mainActivity.loadInitialUrl();
                return Unit.INSTANCE;
            default:
                i = MainActivity.DEFAULT_FLAGS;
                ArrayList arrayList = new ArrayList();
                AssetsRouteHandler handler = new AssetsRouteHandler(mainActivity);
                arrayList.add(new Pair("/assets/", handler));
                ArrayList arrayList2 = new ArrayList();
                // Each prefix-and-handler pair becomes one RouteMatcher, so the one pair above
                // yields a loader with exactly one matcher.
                for (Pair pathHandlerHolder : (ArrayList<Pair>) arrayList) {
                    String pathHandlerHolder2 = (String) pathHandlerHolder.getFirst();
                    AssetsRouteHandler pathHandler = (AssetsRouteHandler) pathHandlerHolder.getSecond();
                    arrayList2.add(new RouteMatcher(pathHandlerHolder2, pathHandler));
                }
                return new WebAssetLoader(arrayList2);
        }
    }
}
