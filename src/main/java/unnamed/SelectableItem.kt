/*
 * Parcelable item contract exposing progress, item count, agreement state and an Int title.
 */
package unnamed

import android.os.Parcelable
import com.torvodor.app.core.App

interface SelectableItem : Parcelable {

    fun getProgress(app: App?): Int

    fun getItemCount(): Int

    fun hasAgreed(app: App?): Boolean

    fun getTitle(): Int
}
