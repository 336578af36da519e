package unnamed;

/**
 * A failed web API call, with the kind of failure that the app shows for it.
 */
public final class NetworkException extends Exception {

    public enum ErrorType {
        HTTP_INTERNAL_SERVER_ERROR,
        HTTP_SERVICE_UNAVAILABLE,
        HTTP_REQUEST_TIMEOUT,
        HTTP_PAGE_NOT_FOUND,
        HTTP_OTHER_NETWORK_ERROR,
        SYS_UNEXPECTED
    }

    public final ErrorType errorType;
    /** The status that the web service's envelope gave, or -1 for a failure without one. */
    public final int status;

    public NetworkException(ErrorType errorType, String message) {
        this(errorType, message, -1);
    }

    public NetworkException(ErrorType errorType, String message, int status) {
        super(message);
        this.errorType = errorType;
        this.status = status;
    }
}
