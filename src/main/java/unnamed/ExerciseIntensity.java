/*
 * Four exercise intensity levels, each holding the string resource id used as its display label.
 */
package unnamed;

import com.jaldalin.app.gb.R;

public enum ExerciseIntensity {
    NONE(R.string.noExerciseTypeChosen),
    LOW(R.string.lowIntensity),
    MEDIUM(R.string.mediumIntensity),
    HIGH(R.string.highIntensity);

    public final int labelResId;

    ExerciseIntensity(int labelResId) {
        this.labelResId = labelResId;
    }
}
