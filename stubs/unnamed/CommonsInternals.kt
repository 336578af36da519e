/*
 * Stand-ins for the parts of Apache Commons IO and Lang that their copies (ExcludingDeleteVisitor, Pair2) name: a
 * counting file visitor and its counters, the delete options, and the comparison chain (handed on to Commons Lang's
 * CompareToBuilder, which the build has).
 */
package unnamed

import java.nio.file.FileVisitResult
import java.nio.file.Path
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes
import org.apache.commons.lang3.builder.CompareToBuilder

/** A running count. */
class FileCounter {
    var value = 0L
        private set

    fun increment() = add(1)

    fun add(delta: Long) {
        value += delta
    }
}

/** The counts of the files and bytes that a visitor passes. */
class FileCounters {
    private val files = FileCounter()
    private val bytes = FileCounter()

    fun fileCounter() = files

    fun byteCounter() = bytes

    override fun equals(other: Any?) = other is FileCounters && other.files.value == files.value && other.bytes.value == bytes.value

    override fun hashCode() = (files.value * 31 + bytes.value).hashCode()
}

/** A file visitor that keeps [counters] for its subclasses to count into. */
open class BaseFileVisitor(@JvmField val counters: FileCounters) : SimpleFileVisitor<Path>() {
    @Throws(java.io.IOException::class)
    override fun preVisitDirectory(dir: Path, attrs: BasicFileAttributes): FileVisitResult = FileVisitResult.CONTINUE

    @Throws(java.io.IOException::class)
    override fun postVisitDirectory(dir: Path, exc: java.io.IOException?): FileVisitResult {
        if (exc != null) throw exc
        return FileVisitResult.CONTINUE
    }

    override fun equals(other: Any?) = other is BaseFileVisitor && other.counters == counters

    override fun hashCode() = counters.hashCode()
}

/** An option of a delete. */
interface WriteOption

enum class WriteOptions : WriteOption {
    /** Clear a read-only file's flag so that it can be deleted. */
    OVERRIDE_READ_ONLY
}

/** Compares pairs of values in turn; [result] is the first comparison that isn't 0. */
class CompareChain {
    private val builder = CompareToBuilder()

    @JvmField var result = 0

    fun compare(left: Any?, right: Any?) {
        result = builder.append(left, right).toComparison()
    }
}
