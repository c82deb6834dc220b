/*
 * Builds Handler objects for a Looper and, when the object is first used, wraps an asynchronous
 * handler on the main looper as a coroutine dispatcher named "Main", leaving null if any step
 * throws. createHandler picks its route from the async flag and the SDK level: a reflective call
 * to the static factory from P on, a reflective three-argument constructor before that, and a
 * plain Handler when async is false or that constructor is not found.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Constructor
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandler {

    init {
        // Main dispatcher, or null when the main looper cannot be wrapped.
        val mainDispatcher: MainCoroutineDispatcher? = runCatching {
            createHandler(
                Looper.getMainLooper(),
                true
            ).asCoroutineDispatcher("Main")
        }.getOrNull()
    }

    // Prefers an asynchronous handler and falls back to a plain one where the API is missing.
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) {
            return Handler(looper)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Found by reflection and invoked with a null receiver because it is static;
            // exceptions on this path are not caught here.
            val method = Handler::class.java.getDeclaredMethod(
                "createAsync" ,
                Looper::class.java
            )
            return method.invoke(
                null,
                looper
            ) as Handler
        } else {
            val constructor: Constructor<Handler>
            try {
                // Older releases expose a (Looper, Callback, boolean) constructor; only its
                // absence falls back to a synchronous handler.
                constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java ,
                    Handler.Callback::class.java ,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
            // Passes no callback and true as the async flag.
            return constructor.newInstance(
                looper ,
                null ,
                true
            )
        }

    }

}
