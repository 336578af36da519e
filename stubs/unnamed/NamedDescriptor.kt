/* Stand-ins for kotlin-reflect's Named: a declaration with a name (NamedDescriptor), or an element whose name may be missing (Named). */
package unnamed

interface NamedDescriptor {
    val name: Name
}

interface Named {
    val name: Name?
}
