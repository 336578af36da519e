/* Stand-in for Play Core's task completion listener. */
package unnamed;

public interface TaskListener {
}
