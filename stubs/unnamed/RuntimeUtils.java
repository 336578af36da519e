/* Stand-in for the measurement script engine's helpers: an operation by its name, argument counts, the 32-bit
   integer of a number, and strict equality (===), as in JavaScript. */
package unnamed;

import java.util.List;

public final class RuntimeUtils {
    public static Operation toOperation(String name) {
        try {
            return Operation.valueOf(name);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Unsupported commandId " + name);
        }
    }

    public static void checkArgumentCount(String name, int count, List args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(name + " operation requires " + count + " parameters found " + args.size());
        }
    }

    public static void checkMinArgs(String name, int count, List args) {
        if (args.size() < count) {
            throw new IllegalArgumentException(name + " operation requires at least " + count + " parameters found "
                    + args.size());
        }
    }

    public static int toInt(Double number) {
        if (number == null || number.isNaN() || number.isInfinite()) {
            return 0;
        }
        return (int) (long) (number > 0 ? Math.floor(number) : Math.ceil(number));
    }

    public static boolean strictEquals(JsValue left, JsValue right) {
        if (left.getClass() != right.getClass()) {
            return false;
        }
        if (left instanceof UndefinedValue || left instanceof NullValue) {
            return true;
        }
        if (left instanceof NumberValue) {
            return !left.asNumber().isNaN() && left.asNumber().doubleValue() == right.asNumber().doubleValue();
        }
        if (left instanceof StringValue || left instanceof BooleanValue) {
            return left.equals(right);
        }
        return left == right;
    }
}
