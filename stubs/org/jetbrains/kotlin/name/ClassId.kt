/*
 * Stand-in for the Kotlin compiler's ClassId, which UnsignedType imports (the served compiler's ClassId is made of its
 * own Name and FqName, not the copies' unnamed.Name): a class by package and short name, written "kotlin/UInt".
 */
package org.jetbrains.kotlin.name

import unnamed.Name
import unnamed.QualifiedName

data class ClassId(val packageFqName: QualifiedName, val shortClassName: Name) {
    override fun toString() =
        packageFqName.toString().replace('.', '/').let { if (it.isEmpty()) "$shortClassName" else "$it/$shortClassName" }

    companion object {
        fun fromString(text: String) =
            ClassId(QualifiedName(text.substringBeforeLast('/', "").replace('/', '.')), Name(text.substringAfterLast('/')))
    }
}
