/* Stand-in for kotlin-reflect's Annotations (also qd, AnnotationSet): the annotations of a type or declaration. */
package unnamed

class Annotations(items: List<AnnotationDescriptor>) : List<AnnotationDescriptor> by items
