package unnamed

/** A title and its description, either of them missing. */
data class StringPair(val title: String?, val description: String?)
