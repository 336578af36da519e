package unnamed

/** The pen abstraction service: the app's pen database, from which the scans take the registered pens. */
class PenService(val database: PenDatabase)
