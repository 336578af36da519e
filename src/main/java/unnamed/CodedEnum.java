/*
 * Lets enums carry an integer code and a string name, and finds a constant by either one with a
 * linear scan over the constants supplied.
 */
package unnamed;

public interface CodedEnum {

    public final class CodedEnumHelper {
        @SafeVarargs
        public static <T extends Enum<T> & CodedEnum> T findByName(String name, T... values) {
            for (T value : values) {
                if (((CodedEnum) value).getName().equals(name)) {
                    return value;
                }
            }
            return null;
        }

        @SafeVarargs
        public static Enum findByCode(Integer code, Enum... values) {
            // A null code returns null without scanning; when several constants share a code, the
            // earliest one in values wins.
            if (code != null) {
                for (Enum value : values) {
                    if (((CodedEnum) value).getCode() == code.intValue()) {
                        return value;
                    }
                }
            }
            return null;
        }
    }

    public interface ByCodeLookup<T extends Enum<T> & CodedEnum> {
        Enum lookupByCode(Integer code);
    }

    public interface ByNameLookup<T extends Enum<T> & CodedEnum> {
        T lookupByName(String name);
    }

    int getCode();

    String getName();
}
