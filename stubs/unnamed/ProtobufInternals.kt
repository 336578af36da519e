/*
 * Stand-ins for the small parts of protobuf-lite that the copies of Tink's protos name: the parser, the message
 * interface, the extension registry (ExtensionLookup, and ExtensionRegistry with its empty registry), and the raw
 * message info that a proto hands its runtime.
 */
package unnamed

fun interface MessageParser<M> {
    fun parseFrom(bytes: ProtoBytes, registry: ExtensionLookup): M
}

interface MessageOrBuilder

/** The extensions that a parse may meet; these protos have none. */
open class ExtensionLookup

class ExtensionRegistry : ExtensionLookup() {
    companion object {
        private val EMPTY = ExtensionRegistry()

        @JvmStatic fun empty() = EMPTY
    }
}

/** A message's default instance, its info string and the names and classes that it lists. */
class MessageSchemaInfo(@JvmField val defaultInstance: Any, @JvmField val info: String, @JvmField val objects: Array<Any?>) : MessageLayout
