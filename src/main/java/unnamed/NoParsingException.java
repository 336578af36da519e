/*
 * UnsupportedOperationException that takes no arguments and always carries the same message.
 */
package unnamed;

public final class NoParsingException extends UnsupportedOperationException {
  public NoParsingException() {
    super("No need for parsing");
  }
}
