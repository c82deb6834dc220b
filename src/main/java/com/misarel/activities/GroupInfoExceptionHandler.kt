/*
 * Coroutine exception handler for GroupInfoActivity: when it sits in a coroutine's context, any
 * uncaught exception is printed as a stack trace and then as one line labelled with the activity's
 * tag name, and is never rethrown.
 */
package com.misarel.activities

import app.util2.getTagName
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

@Suppress("MemberVisibilityCanBePrivate")
class GroupInfoExceptionHandler(private val activity: GroupInfoActivity) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // printStackTrace writes to standard error first; the built line, label plus the
        // exception's toString, then goes to standard output.
        StringBuilder("Coroutine Exception ").append(getTagName(activity)).append(":  ").apply {
            exception.printStackTrace()
            append(exception)
            println(this)
        }
    }

}
