/*
 * Typed marker for functions of six parameters and result R; it declares no members of its own.
 */
package unnamed

interface SixArgFunction<P1, P2, P3, P4, P5, P6, R> : BaseFunction<R>
