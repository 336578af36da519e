/*
 * Abstract base that hands its data unchanged to TaggedValueBase.
 */
package unnamed

abstract class AbstractTaggedValue(data: Any?) : TaggedValueBase(
    data
)
