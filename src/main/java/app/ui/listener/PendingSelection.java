package app.ui.listener;

/**
 * Holds a title, which starts empty, plus an optional observer and handler.
 */
public class PendingSelection {

    public interface Observer {
    }

    public interface Handler2 {
    }

    public String title = "";
    /** Birth date picked in the open dialog, as yyyyMMdd */
    public String selectedDate;
    public Observer listener;
    public Handler2 handler;
}
