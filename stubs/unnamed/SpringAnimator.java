package unnamed;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * Stand-in for dynamicanimation's spring animation, as `SpringDrawable` names its fields: run on the served
 * SpringAnimation, over the target's {@link FloatValueProperty}, with the spring set in {@link #springForce}.
 */
public class SpringAnimator {
    public SpringForce springForce;
    public float startValue;
    public boolean startValueSet;
    public boolean running;
    private final SpringAnimation animation;

    public SpringAnimator(Object target, FloatValueProperty property) {
        animation = new SpringAnimation(target, new FloatPropertyCompat<Object>("value") {
            @Override
            public float getValue(Object object) {
                return property.getValue(object);
            }

            @Override
            public void setValue(Object object, float value) {
                property.setValue(value, object);
            }
        });
        animation.addEndListener((anim, canceled, value, velocity) -> running = false);
    }

    public void animateTo(float finalPosition) {
        animation.setSpring(springForce);
        if (startValueSet) {
            animation.setStartValue(startValue);
            startValueSet = false;
        }
        running = true;
        animation.animateToFinalPosition(finalPosition);
    }

    /**
     * The canceled argument is ignored: cancel() always tells end listeners canceled, while
     * dynamicanimation's endAnimation passes the given flag.
     */
    public void endAnimation(boolean canceled) {
        animation.cancel();
        running = false;
    }
}
