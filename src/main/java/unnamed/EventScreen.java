package unnamed;

/** A screen that is told of an event (DispatchingConsumer). */
public interface EventScreen {
    void onEvent();

    static void onEvent(EventScreen screen) {
        screen.onEvent();
    }
}
