package unnamed;

import android.content.Context;

import com.jaldalin.app.gb.R;

/** The unit glucose is shown in. */
public enum GlucoseUnit {
    MG_PER_DECILITER(R.string.unit_mg_dl),
    MMOL_PER_LITER_APPROXIMATE(R.string.unit_mmol_l);

    private final int nameResId;

    GlucoseUnit(int nameResId) {
        this.nameResId = nameResId;
    }

    public String displayName(Context context) {
        return context.getString(nameResId);
    }
}
