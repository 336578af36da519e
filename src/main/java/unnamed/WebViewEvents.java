package unnamed;

/**
 * What a web page's screen tells: the user left it with the back button.
 */
public interface WebViewEvents {
    interface BackListener {
        void onBack();
    }
}
