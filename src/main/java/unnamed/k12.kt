/*
 * Declares three nested visitor interfaces that chain: c.b yields an a, a.d yields a b, and both
 * a.f and b.b yield another a, allowing nesting to any depth.
 */
package unnamed

interface k12 {
    fun a(): c12

    fun b(target: t)

    fun c(visitor: c)

    fun d(): String

    fun f(): z10

    interface c {
        fun a()

        fun b(type: z10, source: o83): a
    }

    interface a {
        fun a()

        fun b(value: Any?, name: ei2)

        fun c(name: ei2, value: d20)

        fun d(name: ei2): b

        fun e(name: ei2, type: z10, entry: ei2)

        fun f(type: z10, name: ei2): a
    }

    interface b {
        fun a()

        fun b(type: z10): a

        fun c(value: Any?)

        fun d(type: z10, entry: ei2)

        fun e(value: d20)
    }
}
