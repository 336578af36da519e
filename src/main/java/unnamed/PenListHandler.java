package unnamed;

/**
 * The pen list's add button (ClickHandler's pen branch): InsulinPenListFragment sets up a new pen.
 */
public interface PenListHandler {
    void handleClick();
}
