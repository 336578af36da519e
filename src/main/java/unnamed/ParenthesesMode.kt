/*
 * Three modes, each a fixed pair of parenthesized and always flags.
 */
package unnamed

enum class ParenthesesMode(val parenthesized: Boolean = false, val always: Boolean = false) {
  NO_ARGUMENTS(),
  UNLESS_EMPTY(true),
  ALWAYS_PARENTHESIZED(true, true)
}
