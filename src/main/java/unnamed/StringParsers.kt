/*
 * Parses decimal strings to Int or Long without throwing, giving null for empty, sign-only,
 * non-digit or out-of-range input. Both functions run the same steps, accumulating digits as a
 * negative number. That way the minimum value, whose magnitude is one more than MAX_VALUE, fits,
 * and the sign is flipped at the end for positive input. Overflow is checked before each multiply
 * and each subtraction, so no step wraps.
 */
package unnamed

public open class StringParsers : StringConversionsBase() {
    companion object {
        /**
         * Parses the string as an [Int] number and returns the result
         * or `null` if the string is not a valid representation of a number.
         */
        @JvmStatic
        public fun String.toIntOrNull(): Int? {
            CharChecks.checkRadix(10)
            val length: Int = this.length

            if (length == 0) return null

            var start: Int
            val isNegative: Boolean
            val limit: Int
            val firstChar: Char = this[0]
            // Only '+' and '-' are accepted below '0'; any other such char returns null, as does a
            // lone sign.
            if (firstChar < '0') { // Possible leading "+" or "-"
                if (length == 1) return null

                start = 1
                if (firstChar == '-') {
                    isNegative = true
                    // Negative input may reach MIN_VALUE, while positive input stops at
                    // -MAX_VALUE, so the final negation cannot overflow.
                    limit = Int.MIN_VALUE
                } else if (firstChar != '+') {
                    return null
                } else {
                    isNegative = false
                    limit = -Int.MAX_VALUE
                }
            } else {
                start = 0
                isNegative = false
                limit = -Int.MAX_VALUE
            }
            // Dividing by 36 gives a looser first bound. The first time result passes it, the
            // radix-10 bound limit / 10 replaces it, and passing that bound returns null.
            val limitForMaxRadix: Int = limit / 36
            var limitBeforeMul: Int = limitForMaxRadix
            var result: Int = 0

            while (start < length) {
                // Character.digit also accepts non-ASCII decimal digits, such as Arabic-Indic
                // ones.
                val digit: Int = Character.digit(this[start].code, 10)
                if (digit < 0) return null
                if (result < limitBeforeMul) {
                    if (limitBeforeMul == limitForMaxRadix) {
                        limitBeforeMul = limit / 10
                        if (result < limitBeforeMul) {
                            return null
                        }
                    } else {
                        return null
                    }
                }
                result *= 10
                // Tests whether result - digit < limit without computing the subtraction. For
                // "2147483648", result is -2147483640 and limit + 8 is -2147483639, so the call
                // returns null. For "-2147483648", limit is MIN_VALUE, the sides tie, and result
                // becomes MIN_VALUE.
                if (result < limit + digit) {
                    return null
                }
                result -= digit
                start++
            }
            return if (isNegative) result else -result
        }

        /**
         * Parses the string as a [Long] number and returns the result
         * or `null` if the string is not a valid representation of a number.
         */
        @JvmStatic
        public fun String.toLongOrNull(): Long? {
            // Same steps with Long bounds: "9223372036854775808" gives null and
            // "-9223372036854775808" gives Long.MIN_VALUE.
            CharChecks.checkRadix(10)
            val length: Int = this.length

            if (length == 0) return null

            var start: Int
            val isNegative: Boolean
            val limit: Long
            val firstChar: Char = this[0]
            if (firstChar < '0') { // Possible leading "+" or "-"
                if (length == 1) return null

                start = 1
                if (firstChar == '-') {
                    isNegative = true
                    limit = Long.MIN_VALUE
                } else if (firstChar != '+') {
                    return null
                } else {
                    isNegative = false
                    limit = -Long.MAX_VALUE
                }
            } else {
                start = 0
                isNegative = false
                limit = -Long.MAX_VALUE
            }
            val limitForMaxRadix: Long = limit / 36
            var limitBeforeMul: Long = limitForMaxRadix
            var result: Long = 0

            while (start < length) {
                val digit: Int = Character.digit(this[start].code, 10)
                if (digit < 0) return null
                if (result < limitBeforeMul) {
                    if (limitBeforeMul == limitForMaxRadix) {
                        limitBeforeMul = limit / 10
                        if (result < limitBeforeMul) {
                            return null
                        }
                    } else {
                        return null
                    }
                }
                result *= 10
                if (result < limit + digit) {
                    return null
                }
                result -= digit
                start++
            }
            return if (isNegative) result else -result
        }
    }
}
