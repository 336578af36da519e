/*
 * Stand-ins for kotlin-reflect's MemberDeserializer (FunctionLoader: its owner and context, and what it finds, resolves
 * and loads) and DeserializationComponents (LoaderComponents: the loaders of annotations and of property constants).
 */
package unnamed

import java.util.UUID

interface FunctionLoader {
    val owner: Owner
    val context: Context

    fun findEntity(source: Any?): Any?

    fun resolveInstance(node: VisitableNode): Any?

    fun loadFunction(proto: FunctionProto): Any?

    interface Owner {
        val source: Any?
        val consumer: Any
    }

    interface Context {
        val owner: Any
        val components: Any
    }
}

interface LoaderComponents {
    val entityLoader: EntityLoader
    val lambdaProvider: LambdaProvider

    interface EntityLoader {
        fun loadList(entity: Any, query: QueryParams, options: LoaderOptions): List<UUID>
    }

    interface LambdaProvider {
        fun callProperty(instance: Any, proto: PropertyProto, returnType: Any?): Any?
    }
}

/** Stand-in for the member of a deserialized class (CallableMember) and its return type (PropertyMember). */
interface CallableMember {
    fun resolve(): Any?
}

interface PropertyMember {
    val returnType: Any?
}

fun resolveMember(member: CallableMember) = member.resolve()
