/*
 * Holds a Context only through a weak reference, so this holder does not keep the Context alive.
 */
package unnamed

import android.content.Context
import java.lang.ref.WeakReference

class ContextWeakRef(context: Context): WeakReferenceHolder<Context>(WeakReference(context))
