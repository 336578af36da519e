/*
 * Closed set of two singleton options extending BaseOption: DefaultChoice and AlternateChoice.
 */
package unnamed

sealed class ChoiceOption : BaseOption() {
    object DefaultChoice : ChoiceOption()

    object AlternateChoice : ChoiceOption()
}
