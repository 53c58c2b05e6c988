/*
 * Passes a LoadTask's lifecycle on to the TaskListener held by its AsyncTaskRunner: success calls
 * onSuccess, and finishing calls onFinished. Pre-execute and cancel events go only to the
 * TaskParams base, which is built with a null param.
 */
package minebex.remixphoto.collageeditor.utils;

import minebex.remixphoto.collageeditor.task.LoadTask;
import minebex.remixphoto.collageeditor.task.TaskParams;

class TaskCallback extends TaskParams {

    final LoadTask task;
    final AsyncTaskRunner runner;

    TaskCallback(AsyncTaskRunner taskRunner, Object param, LoadTask loadTask) {
        super(param);
        runner = taskRunner;
        task = loadTask;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onCancelled(boolean cancelled) {
        super.onCancelled(cancelled);
    }

    @Override
    public void onSuccess() {
        super.onSuccess();

        runner.listener.onSuccess();
    }

    @Override
    public void onFinished() {
        super.onFinished();
        // isCancelled is read when the task finishes, so the listener learns whether the task was
        // cancelled.
        runner.listener.onFinished(task.isCancelled());
    }
}
