package unnamed;

/** Stand-in for dynamicanimation's float property (FloatPropertyCompat), as `SpringDrawable` names it. */
public abstract class FloatValueProperty {
    public abstract float getValue(Object object);

    public abstract void setValue(float value, Object object);
}
