package unnamed;

/** Stand-in for AndroidX core's view property animator listener, as `AnimationSet` names it: start and end. */
public interface ViewAnimationListener {
    void onAnimationStart();

    void onAnimationEnd();
}
