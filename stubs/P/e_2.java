// Stands in for AndroidX's ProfileInstaller direct executor: runs each task on the calling thread.
package P;

import java.util.concurrent.Executor;

public final class e_2 implements Executor {
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
