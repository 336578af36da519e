/*
 * Unchecked exception that carries another exception as its cause.
 */
package unnamed;

public final class RuntimeWrapperException extends RuntimeException {
  public RuntimeWrapperException(Exception exception) {
    super(exception);
  }
}
