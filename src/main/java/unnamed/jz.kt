/*
 * Value holder pairing a set of b entries with an optional chainCleaner. Equality and hashing use
 * both fields, so two instances with equal pins and cleaners are interchangeable. DEFAULT has no
 * pins and no cleaner.
 */
package unnamed

class jz(
    pins: Set<jz.b>,
    b: di4?
) {
    @JvmField
    val pins: Set<b>

    val chainCleaner: di4?

    init {
        this.pins = pins
        this.chainCleaner = b
    }

    override fun equals(other: Any?): Boolean {
        return (other is jz
                && other.pins == pins && other.chainCleaner == chainCleaner)
    }

    /**
     * Seed 37 and multiplier 41 mix both fields, with a null cleaner contributing 0, e.g. empty
     * pins and null give 41*37+0 before adding the set hash.
     */
    override fun hashCode(): Int {
        var result = 37
        result = 41 * result + pins.hashCode()
        result = result * 41 + if (chainCleaner != null) chainCleaner.hashCode() else 0
        return result
    }

    // Has no state: all instances are equal and toString() always fails
    class b {
        override fun toString(): String {
            StringBuilder().append(null as String?)
            throw NullPointerException()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is b
        }

        override fun hashCode(): Int = 0
    }

    companion object a {
        @JvmField
        val DEFAULT: jz = jz(ArrayList<b>().toSet(), null)
    }
}
