package unnamed

import android.content.Context

/** The name of an insulin brand as stored on a pen. */
object InsulinBrandLookup {
    /** The string resource that the brand names, or the brand itself where it names none. */
    fun brandName(context: Context, brand: String): String {
        val id = context.resources.getIdentifier(brand, "string", context.packageName)
        return if (id == 0) brand else context.getString(id)
    }
}
