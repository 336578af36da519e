package unnamed;

/**
 * A session that the app keeps while it runs: the signed-in user's (restricted while the user may not see consents)
 * or the sensor's (enabled while readings are taken).
 */
public final class AppSession {
    private boolean restricted;
    private boolean enabled = true;

    public boolean isRestricted() {
        return restricted;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void clear() {
        restricted = false;
    }
}
