/*
 * Shortens class names relative to the package of the type it was built for. The constructor
 * stores that package with its trailing dot. getRelativeClassName strips the package from any
 * object's class name that starts with it and leaves all other names whole.
 */
package unnamed;

public final class RelativeNameFormatter extends ClassNameResolver
{
    public final String packagePrefix;
    
    public RelativeNameFormatter(final TypeInfo type, final TypeRegistry typeRegistry) {
        super(type, typeRegistry);
        final String name = type.rawClass.getName();
        // 46 is the character code of '.', so this finds the last package separator.
        final int lastIndex = name.lastIndexOf(46);
        if (lastIndex < 0) {
            // A type in the default package gets the prefix ".", which a normal class name does
            // not start with, so nothing is shortened.
            this.packagePrefix = ".";
        }
        else {
            this.packagePrefix = name.substring(0, lastIndex + 1);
            name.substring(0, lastIndex);
        }
    }
    
    // Class names in the base type's package are shortened to a leading '.' and the simple remainder.
    @Override
    public final String getRelativeClassName(final Object o) {
        // With prefix "a.b.", the name "a.b.C" becomes ".C" and the subpackage name "a.b.x.D"
        // becomes ".x.D".
        final String name = o.getClass().getName();
        if (name.startsWith(this.packagePrefix)) {
            return name.substring(this.packagePrefix.length() - 1);
        }
        return name;
    }
}
