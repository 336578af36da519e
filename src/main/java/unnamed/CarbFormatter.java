package unnamed;

/** A note's carbohydrate amount as text: whole amounts without decimals, then the unit. */
public final class CarbFormatter {
    private CarbFormatter() {
    }

    public static String format(CarbUnit unit, Double carbs) {
        String amount = carbs % 1.0 == 0.0 ? String.valueOf(carbs.longValue()) : String.valueOf(carbs);
        return amount + " " + unit.name;
    }
}
