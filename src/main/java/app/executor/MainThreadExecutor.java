package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

/** Holds an executor for the main thread and a background executor. */
public class MainThreadExecutor implements TaskRunner {

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Posts tasks to the main thread.
    public final Executor mainExecutor =
            new Executor() {
                @Override
                public void execute(Runnable command) {
                    mainHandler.post(command);
                }
            };

    /**
     * Every task given to this class's constructor is reached through this wrapper, never
     * directly.
     */
    public final Executor workExecutor;

    /**
     * The given executor is wrapped, so callers never get back the same instance they passed in.
     */
    public MainThreadExecutor(Executor executor) {
        this.workExecutor = new SerialExecutor(executor);
    }

    public Executor getWorkExecutor() {
        return workExecutor;
    }
}
