package unnamed

/**
 * Reports as computed by default; a subclass can return false to keep toString from reading the
 * delegate.
 */
abstract class DelegatingKotlinType : s12() {
  open fun isComputed() = true

  abstract val delegate: s12

  final override fun S0(): List<d74> = delegate.S0()

  final override fun T0(): a64 = delegate.T0()

  final override fun U0(): Boolean = delegate.U0()

  // Follows the chain of delegating types down to the first one that is not delegating
  final override fun W0(): pa4 {
    var type: s12 = delegate

    while (type is DelegatingKotlinType) {
      type = type.delegate
    }

    // The innermost non-delegating type must be a pa4, or this cast throws ClassCastException.
    return type as pa4
  }

  final override fun getAnnotations(): qd = delegate.getAnnotations()

  final override fun p(): ve2 = delegate.p()

  /**
   * Before the type is computed this prints a placeholder and does not touch the delegate.
   */
  final override fun toString(): String = if (isComputed()) delegate.toString() else "<Not computed yet>"
}
