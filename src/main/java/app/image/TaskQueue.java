package app.image;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread that runs queued tasks in order.
 */
public class TaskQueue {
    public static final ExecutorService queue = Executors.newSingleThreadExecutor();

    public static void enqueue(Runnable task) {
        queue.execute(task);
    }
}
