/* Stand-in for the view of kotlinx.coroutines' JobSupport that its lock-free list's conditional add reads: the state. */
package unnamed;

public interface StateHolder {
    Object getState();
}
