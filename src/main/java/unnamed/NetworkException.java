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

    public NetworkException(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }
}
