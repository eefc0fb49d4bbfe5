/*
 * Callback that PollTask.shutdown calls before it cancels the task's future.
 */
package app.cache.page;

public interface CompletionListener {

    public void onComplete();
}
