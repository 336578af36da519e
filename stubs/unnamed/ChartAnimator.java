package unnamed;

/** MPAndroidChart stand-in: the animation phases; charts are drawn whole (phase 1). */
public class ChartAnimator {
    public float phaseX = 1f;
    public float phaseY = 1f;
}
