/*
 * Groups framework attribute ids into one int array per transition kind. When such an array is
 * passed to obtainStyledAttributes, each attribute's value is read at its position in the array,
 * so reordering entries changes which attribute each index reads. InlinedApi is suppressed because
 * some of these ids come from newer API levels.
 */
package unnamed;

import android.annotation.SuppressLint;

/**
 * This class defines constants for the attributes defined in the android.transition.* package.
 */
@SuppressLint("InlinedApi")
public final class TransitionResources {
  public static final int[] TRANSITION_ATTRS = {android.R.attr.interpolator, android.R.attr.duration,
      android.R.attr.startDelay, android.R.attr.matchOrder};

  public static final int[] CHANGE_BOUNDS_ATTRS = {android.R.attr.resizeClip};

  public static final int[] TRANSITION_VISIBILITY_ATTRS = {android.R.attr.transitionVisibilityMode};

  public static final int[] FADE_ATTRS = {android.R.attr.fadingMode};

  public static final int[] TRANSITION_REPARENT_ATTRS = {android.R.attr.reparent,
      android.R.attr.reparentWithOverlay};

  public static final int[] SLIDE_ATTRS = {android.R.attr.slideEdge};

  public static final int[] TRANSITION_ORDERING_ATTRS = {android.R.attr.transitionOrdering};

  public static final int[] ARC_MOTION_ATTRS = {android.R.attr.minimumHorizontalAngle,
      android.R.attr.minimumVerticalAngle, android.R.attr.maximumAngle};

  public static final int[] PATTERN_PATH_ATTRS = {android.R.attr.patternPathData};
}
