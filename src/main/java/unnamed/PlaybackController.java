/*
 * Contract for playback: report active, paused or stopped state and start playback.
 */
package unnamed;

public interface PlaybackController {
    boolean isActive();

    boolean isPaused();

    boolean isStopped();

    void start();
}
