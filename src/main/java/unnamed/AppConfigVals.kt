package unnamed

/**
 * The values that every web API request body carries: the service domain and the gateway type of this app.
 */
class AppConfigVals(val domain: String, val gatewayType: String)
