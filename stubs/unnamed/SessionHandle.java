/* Stand-in for Play Core's session handle: the session's state and the data that came with it. */
package unnamed;

public final class SessionHandle {
    public int state;
    public Object data;

    public synchronized void setState(int state, Object data) {
        this.state = state;
        this.data = data;
    }
}
