/* Stand-in for the failure that the Kotlin runtime's NoWhenBranchMatchedException (ConfigLoadException) can carry. */
package unnamed;

public class LoadFailureException extends Exception {
}
