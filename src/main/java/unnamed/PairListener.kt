/*
 * Callback that receives two strings at once through accept.
 */
package unnamed

interface PairListener {
  fun accept(a: String, b: String)
}
