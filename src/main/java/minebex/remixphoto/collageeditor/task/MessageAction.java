package minebex.remixphoto.collageeditor.task;

/**
 * A piece of work posted to AdManager's handler and run on its looper thread.
 */
public interface MessageAction {

    /**
     * Takes no arguments, so whatever it needs must be captured when it is made.
     */
    void execute();
}
