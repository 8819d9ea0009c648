/*
 * Callback pair receiving either a string result or a task error.
 */
package okgo;

public interface DataTaskListener {
    public void success(String result);

    public void fail(TaskError error);
}
