package okgo;

/**
 * Why a request of a data task failed (handed to DataTaskListener.fail): the message says what
 * went wrong, the cause is the underlying exception where there is one.
 */
public class TaskError extends Exception {

    public TaskError(String message) {
        super(message);
    }

    public TaskError(String message, Throwable cause) {
        super(message, cause);
    }

    public TaskError(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
