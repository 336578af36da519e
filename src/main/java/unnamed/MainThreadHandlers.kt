/*
 * Creates Handlers for a Looper, preferring asynchronous ones, and builds one for the main looper
 * when the object loads.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Wraps the main looper's handler once; any failure is ignored.
        try {
            HandlerWrapper(createHandler(Looper.getMainLooper()))
        } catch (e: Throwable) {
        }
    }

   fun createHandler(looper: Looper): Handler {
       // From API 28, Handler.createAsync is public and is invoked reflectively as a static method
       // with the looper.
       if(Build.VERSION.SDK_INT >= 28) {
            val  createAsyncMethod = Handler::class.java.getDeclaredMethod("createAsync",
                Looper::class.java)
           return createAsyncMethod.invoke(null, looper) as Handler

       }
       // Below API 28 the hidden three-argument constructor is tried with no callback and true; if
       // it is absent, a plain Handler is used.
       return try {
        Handler::class.java.getDeclaredConstructor(
          Looper::class.java,  Handler.Callback::class.java,Boolean::class.java).newInstance(looper, null, true)
       } catch (noMethod : NoSuchMethodException){
           Handler(looper)
       }
  }
}
