package unnamed

import java.io.InputStream

/**
 * Turns a StreamSource into an InputStream; the return type allows no null.
 */
interface StreamOpener {
    fun open(source: StreamSource): InputStream
}
