package unnamed

import android.os.Parcelable
import com.j256.ormlite.field.DatabaseField
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.CRC32

/**
 * A stored row whose integrity is checked: a CRC over the fields that [writeTo] streams is kept in
 * its own column, set by [prepareForSave] and checked by [isValid].
 */
abstract class StreamableEntity : Parcelable {
    @DatabaseField(columnName = "crc")
    var crc: Long = 0

    abstract fun writeTo(oStream: DataOutputStream)

    private fun computeCrc(): Long {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { writeTo(it) }
        return CRC32().apply { update(bytes.toByteArray()) }.value
    }

    fun prepareForSave() {
        crc = computeCrc()
    }

    fun isValid(): Boolean = crc == computeCrc()
}
