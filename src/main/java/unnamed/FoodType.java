package unnamed;

import com.jaldalin.app.gb.R;

/**
 * The meal a note's food belongs to, with the string resource of its label.
 */
public enum FoodType {
    BREAKFAST(R.string.foodBreakfast),
    LUNCH(R.string.foodLunch),
    DINNER(R.string.foodDinner),
    SNACK(R.string.foodSnack);

    public final int labelResId;

    FoodType(int labelResId) {
        this.labelResId = labelResId;
    }
}
