package app.utils.video.helper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs trim work in the background under an id, so a cancel can stop the work of that id.
 */
public final class VideoCache {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final List<Task> TASKS = new ArrayList<>();

    private static final class Task {
        final String id;
        final Future<?> future;

        Task(String id, Future<?> future) {
            this.id = id;
            this.future = future;
        }
    }

    private VideoCache() {
    }

    public static synchronized void execute(Runnable work, String id) {
        TASKS.add(new Task(id, EXECUTOR.submit(work)));
    }

    /** Cancels the pending and running work of this id; a running one is interrupted when asked. */
    public static synchronized void clear(String id, boolean mayInterruptIfRunning) {
        for (Iterator<Task> it = TASKS.iterator(); it.hasNext(); ) {
            Task task = it.next();
            if (task.id.equals(id)) {
                task.future.cancel(mayInterruptIfRunning);
                it.remove();
            }
        }
    }
}
