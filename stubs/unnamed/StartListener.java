/* Stand-in for the listener that ServiceInterface.start is handed; its copy only passes it on. */
package unnamed;

public interface StartListener {
}
