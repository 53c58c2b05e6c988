package minebex.remixphoto.collageeditor.task;

/**
 * Called when the progress dialog is closed with back.
 */
public interface DismissCallback {

    /**
     * Takes and returns nothing; only the fact of cancelling is reported.
     */
    void onCancel();
}
