package minebex.remixphoto.collageeditor.task;

/**
 * Told when a task started by AdManager.executeTask succeeds and, in every case, when it ends.
 */
public interface TaskListener {

    void onSuccess();

    /**
     * Called in every case, after onSuccess when there was one; cancelled tells which way the task
     * ended.
     */
    void onFinished(boolean cancelled);
}
