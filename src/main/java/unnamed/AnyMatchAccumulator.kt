package unnamed

internal object AnyMatchAccumulator : (Boolean, ElementContext.Element) -> Boolean {
    override fun invoke(acc: Boolean, element: ElementContext.Element): Boolean {
        // Fold step: once any element is a MatchedElement the result stays true.
        return acc || element is MatchedElement
    }
}
