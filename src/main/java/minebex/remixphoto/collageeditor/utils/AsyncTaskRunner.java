/*
 * Starts a LoadTask on the shared AsyncTask thread pool when AdManager's handler runs it. It
 * attaches a TaskCallback that reports to the listener, then passes the running task to starter
 * when one is given.
 */
package minebex.remixphoto.collageeditor.utils;

import android.os.AsyncTask;

import minebex.remixphoto.collageeditor.task.LoadTask;
import minebex.remixphoto.collageeditor.task.MessageAction;
import minebex.remixphoto.collageeditor.task.TaskListener;
import minebex.remixphoto.collageeditor.task.TaskStarter;

class AsyncTaskRunner implements MessageAction {

    final TaskListener listener;
    final TaskStarter starter;

    AsyncTaskRunner(AdManager adManager, TaskListener taskListener, TaskStarter taskStarter) {
        listener = taskListener;
        starter = taskStarter;
    }

    @Override
    public void execute() {
        LoadTask task = new LoadTask();

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TaskCallback(this, null, task));

        if (starter != null) {
            starter.start(task);
        }
    }
}
