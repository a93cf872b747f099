// Stands in for AppCompat's serial executor: a() runs the next queued task on the executor.
package f;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class m_2 {
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public final Executor executor;

    public m_2(Executor executor) {
        this.executor = executor;
    }

    public synchronized void a() {
        Runnable next = tasks.poll();
        if (next != null) {
            executor.execute(next);
        }
    }
}
