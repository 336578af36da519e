/* Stand-in for Play asset delivery's extraction failure, with the session that failed (-1 for none). */
package unnamed;

public final class ExtractionException extends Exception {
    public final int sessionId;

    public ExtractionException(String message, int sessionId) {
        super(message);
        this.sessionId = sessionId;
    }
}
