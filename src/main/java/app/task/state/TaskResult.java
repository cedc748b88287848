/*
 * Immutable result record: all four fields are final and set once in the constructor, so a
 * TaskResult never changes after creation.
 */
package app.task.state;

/**
 * 任务执行结果 数据类
 */
public class TaskResult {
    public final boolean success;
    public final int errorCode;
    public final Exception error;
    public final int retryCount;

    public TaskResult(boolean success, int errorCode, Exception error, int retryCount) {
        this.success = success;
        this.errorCode = errorCode;
        this.error = error;
        this.retryCount = retryCount;
    }
}
