/*
 * Classifier whose upper bounds form a collection that may contain null entries.
 */
package unnamed

interface TypeParameter : ClassifierNode {
    val upperBounds: Collection<TypeNode?>
}
