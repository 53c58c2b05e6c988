package minebex.remixphoto.collageeditor.task;

import android.os.AsyncTask;

/**
 * Runs with one TaskParams and calls its hooks: onPreExecute first, then onSuccess or
 * onCancelled, and onFinished at the end in both cases. All hooks run on the main thread.
 */
public class LoadTask extends AsyncTask<TaskParams, Void, Void> {

    /**
     * Set on the background thread and read by the main-thread hooks; stays null until
     * doInBackground runs.
     */
    TaskParams taskParams;

    @Override
    protected Void doInBackground(TaskParams... params) {
        taskParams = params[0];
        // AsyncTask's own onPreExecute runs before the params are handed over, so the params'
        // hook is posted to the main thread from here; it runs before onPostExecute.
        publishProgress();
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        taskParams.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        // On this path onSuccess always comes before onFinished, and onCancelled is not called.
        taskParams.onSuccess();
        taskParams.onFinished();
    }

    @Override
    protected void onCancelled() {
        // A task cancelled before doInBackground started never received its params.
        if (taskParams != null) {
            // AsyncTask calls this only for a cancelled task, so isCancelled() is true here and
            // the hook always gets true.
            taskParams.onCancelled(isCancelled());
            taskParams.onFinished();
        }
    }
}
