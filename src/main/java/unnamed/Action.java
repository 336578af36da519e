/*
 * A callback with no arguments and no result, run through invoke.
 */
package unnamed;

public interface Action {
    void invoke();
}
