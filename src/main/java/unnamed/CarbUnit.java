package unnamed;

/**
 * The unit a note's carbohydrate amount is given in. The code is what the notes table and a parcel store.
 */
public enum CarbUnit implements CodedEnum {
    GRAMS(0, "grams"),
    SERVINGS(1, "servings");

    public final int code;
    public final String name;

    CarbUnit(int code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }
}
