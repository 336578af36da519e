package unnamed

import java.io.InputStream

/**
 * Turns a package's FqName into an InputStream; the return type allows no null.
 */
interface StreamOpener {
    fun open(source: FqName): InputStream
}
