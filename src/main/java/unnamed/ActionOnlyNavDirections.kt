/*
 * Navigation directions made of an action id and an empty argument bundle; equality, hash code and
 * text form depend only on the action id.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * Class representing navigation to a single destination with an action, but no arguments.
 */
class ActionOnlyNavDirections(override val actionId: Int) : NavDirections {
    override val arguments = Bundle()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as ActionOnlyNavDirections
        return actionId == that.actionId
    }

    override fun hashCode(): Int {
        var result = 1
        // For actionId 5 the hash is 31 * 1 + 5 = 36.
        result = 31 * result + actionId
        return result
    }

    override fun toString(): String {
        return "ActionOnlyNavDirections(actionId=" + actionId + ")"
    }
}
