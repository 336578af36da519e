/* Stand-in for kotlin-reflect's TypeConstructor (also a64): the classifier that declares it (a, declaration) and its parameters. */
package unnamed

interface TypeConstructor {
    fun a(): Any?

    fun declaration() = a()

    fun parameters(): List<JavaTypeResult>
}
