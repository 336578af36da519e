package unnamed

/**
 * Where a request for the location permission, which Bluetooth needs, comes from; LocationPermissions carries it.
 */
enum class PermissionSource
