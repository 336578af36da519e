package unnamed;

/**
 * Discards every event it receives.
 */
public final class NoOpListener implements EventCallback {

    @Override
    public void onEvent(CallbackEvent e) {
        // Intentionally ignores the event.
    }
}
