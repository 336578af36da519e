package unnamed;

/**
 * Stand-in for customview's bounds adapter of virtual views (ExploreByTouchHelper's node adapter), as
 * `FocusFinderUtils` names it: the items' bounds are read from the items, {@link Focusable}.
 */
public final class RectProviderImpl implements FocusFinderUtils.RectProvider<Focusable> {
}
