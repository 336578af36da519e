package unnamed;

/**
 * What a scroll view's scroll changes go to.
 */
public interface ScrollListener {
}
