package unnamed;

/**
 * The unit that glucose values are shown in. The web API sends the mmol/L units as 0 and mg/dL as 1, by ordinal.
 */
public enum GlucoseUnit {
    MG_PER_DECILITER,
    MMOL_PER_LITER,
    MMOL_PER_LITER_APPROXIMATE
}
