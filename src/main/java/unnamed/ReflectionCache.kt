package unnamed

import android.os.Bundle
import java.lang.reflect.Method

object ReflectionCache {
    /**
     * Parameter type array for a method taking a single Bundle.
     */
    val BUNDLE_PARAM_TYPES = arrayOf<Class<Bundle>>(Bundle::class.java)

    val METHOD_CACHE = si<gx1<out si2>, Method>()
}
