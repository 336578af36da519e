/*
 * Adapts a coded enum to the string mapper contract: parse finds the constant through the supplied
 * name lookup, and format returns the constant's getName.
 */
package unnamed;

public final class CodedEnumConverter<T extends Enum<T> & CodedEnum> implements Converters.StringMapper {
    public final CodedEnum.ByNameLookup<T> lookup;

    public CodedEnumConverter(CodedEnum.ByNameLookup<T> lookup) {
        this.lookup = lookup;
    }

    @Override
    public Object parse(String name) {
        return this.lookup.lookupByName(name);
    }

    @Override
    public String format(Object value) {
        return ((CodedEnum)((Enum<T>)value)).getName();
    }
}
