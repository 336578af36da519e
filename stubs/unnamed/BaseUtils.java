/* Stand-in for the Kotlin runtime's base of the set helpers' file class, which SetOperations extends. */
package unnamed;

public class BaseUtils {
}
