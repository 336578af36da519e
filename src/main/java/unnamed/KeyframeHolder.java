package unnamed;

import java.util.List;

/**
 * Gives access to a keyframe list and the value animation built over it.
 */
public interface KeyframeHolder<K, A> {
    boolean isStatic();
    ValueAnimation<K, A> getValueCallback();
    List<ValueKeyframe<K>> getKeyframes();
}
