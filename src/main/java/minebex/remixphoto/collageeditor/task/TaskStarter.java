package minebex.remixphoto.collageeditor.task;

/**
 * Receives the task once it is running, so the caller can keep or cancel it.
 */
public interface TaskStarter {

    /**
     * Gets the LoadTask itself, so the holder can call cancel on it later.
     */
    void start(LoadTask task);
}
