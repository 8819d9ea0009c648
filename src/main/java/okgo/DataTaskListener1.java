/*
 * Callback pair receiving either a byte-array result or a task error.
 */
package okgo;

public interface DataTaskListener1 {
    public void success(byte[] result);

    public void fail(TaskError error);
}
