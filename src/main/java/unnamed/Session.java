/*
 * Session that exposes its status and settings and can copy itself.
 */
package unnamed;

public interface Session extends SessionBase {
    SessionStatus getStatus();

    SessionSettings getSettings();

    Session copy();
}
