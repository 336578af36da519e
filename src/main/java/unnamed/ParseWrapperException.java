/*
 * Exception built from a message, a message with a ParseException cause, or a wrapped exception,
 * all passed to BaseParseException.
 */
package unnamed;

import java.text.ParseException;

public final class ParseWrapperException extends BaseParseException {
    public ParseWrapperException(String str) {
        super(str, 0);
    }

    public ParseWrapperException(String str, ParseException parseException) {
        super(str, parseException);
    }

    public ParseWrapperException(Exception exc) {
        super((Throwable) exc);
    }
}
