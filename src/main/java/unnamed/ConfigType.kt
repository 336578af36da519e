package unnamed

/**
 * A kind of labeling file set that the configuration names, downloaded by its id.
 */
class ConfigType(@JvmField val id: String)
