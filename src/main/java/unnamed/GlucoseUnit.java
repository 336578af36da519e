package unnamed;

import android.content.Context;

import com.jaldalin.app.gb.R;

/**
 * The unit that glucose values are shown in. The web API sends the mmol/L units as 0 and mg/dL as 1, by ordinal.
 */
public enum GlucoseUnit implements CodedEnum {
    MG_PER_DECILITER(R.string.unit_mg_dl),
    MMOL_PER_LITER(R.string.unit_mmol_l),
    MMOL_PER_LITER_APPROXIMATE(R.string.unit_mmol_l);

    private final int nameResId;

    GlucoseUnit(int nameResId) {
        this.nameResId = nameResId;
    }

    public String displayName(Context context) {
        return context.getString(nameResId);
    }

    /** {@code value} given in {@code unit}, in this unit; mmol/L is 18.0182 mg/dL, its approximation 18. */
    public double convert(double value, GlucoseUnit unit) {
        return value * unit.mgPerDeciliter() / mgPerDeciliter();
    }

    private double mgPerDeciliter() {
        return this == MG_PER_DECILITER ? 1.0 : this == MMOL_PER_LITER ? 18.0182 : 18.0;
    }

    /** The unit's code: its ordinal. */
    @Override
    public int getCode() {
        return ordinal();
    }

    /** The name the unit is stored under. */
    @Override
    public String getName() {
        return name();
    }
}
