/*
 * A marker interface with no methods, which MainThreadExecutor implements.
 */
package app.executor;

public interface TaskRunner {
}
