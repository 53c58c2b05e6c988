package minebex.remixphoto.collageeditor.task;

/**
 * What a LoadTask runs with: the caller's parameter and the hooks the task calls in each phase.
 * The hooks do nothing here; subclasses override the ones they need.
 */
public class TaskParams {

    /**
     * Set once at construction and readable only within this package; no hook is passed it.
     */
    final Object param;

    public TaskParams(Object param) {
        this.param = param;
    }

    public void onPreExecute() {
    }

    public void onCancelled(boolean cancelled) {
    }

    public void onSuccess() {
    }

    public void onFinished() {
    }
}
