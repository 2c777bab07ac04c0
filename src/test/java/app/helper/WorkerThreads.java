package app.helper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * The app loads and saves pictures on plain worker threads that post back to the main looper. A
 * test lets them end, and runs what they posted, before it ends, so nothing posts into the next test.
 */
public final class WorkerThreads {
    private WorkerThreads() {
    }

    public static void awaitAll() throws InterruptedException {
        // Three rounds, since a posted runnable may start another worker that posts again.
        for (int round = 0; round < 3; round++) {
            join();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the worker threads end, leaving what they posted to the main looper unrun. */
    public static void join() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads named by the default "Thread-" prefix are joined, each for at most 2 s.
            if (thread.getName().startsWith("Thread-")) thread.join(2000);
        }
    }
}
