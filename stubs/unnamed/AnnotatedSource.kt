/*
 * Stand-ins for kotlin-reflect's ReflectJavaAnnotationOwner (AnnotatedSource: the annotations of a Java element, found
 * by fq name), ReflectJavaAnnotation (AnnotationSource) and ReflectJavaClassifierType (BoundTypeReference: a bound).
 */
package unnamed

import java.lang.reflect.AnnotatedElement
import java.lang.reflect.Type

interface AnnotatedSource {
    val annotatedElement: AnnotatedElement?
    val annotations: Collection<AnnotationSource>
        get() = annotatedElement?.declaredAnnotations?.map(::AnnotationSource) ?: emptyList()

    fun findAnnotation(fqName: QualifiedName) = annotations.firstOrNull { it.fqName == fqName }
}

class AnnotationSource(val annotation: Annotation) {
    val fqName get() = QualifiedName(annotation.annotationClass.java.name)
}

class BoundTypeReference(val type: Type) : TypeNode
