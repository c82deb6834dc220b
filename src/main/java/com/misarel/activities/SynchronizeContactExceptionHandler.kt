/*
 * Coroutine exception handler for SynchronizeContactActivity: uncaught exceptions from coroutines
 * carrying it are printed as a stack trace, then as one tagged line, and are never rethrown.
 */
package com.misarel.activities

import app.util2.getTagName
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

@Suppress("MemberVisibilityCanBePrivate")
class SynchronizeContactExceptionHandler(private val activity: SynchronizeContactActivity) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The stack trace goes to standard error; the label plus the exception's toString goes to
        // standard output.
        StringBuilder("Coroutine Exception ").append(getTagName(activity)).append(":  ").apply {
            exception.printStackTrace()
            append(exception)
            println(this)
        }
    }

}
