package unnamed

/**
 * The outcome of a web API call run through the app's call handler: its value, or the failure.
 */
class ApiResult<out T>(val value: T?, val error: Throwable?)
