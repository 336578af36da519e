/*
 * Exposes keyframes of type K, whether they are static, and a keyframe animation yielding A.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public interface KeyframeHolder<K, A> {
    boolean isStatic();
    BaseKeyframeAnimation<K, A> getValueCallback();
    List<Keyframe<K>> getKeyframes();
}
