package com.talvotra.viewers

import app.chat.dispatch.ErrorLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 *Class is use to logg the coroutine exception that can be generate when a coroutine fails .
 */
class CoroutineErrorHandler(key:CoroutineContext.Key<CoroutineExceptionHandler>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Registered under the CoroutineExceptionHandler key so coroutines find it; it logs and never
     * rethrows.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ErrorLogger.logError(exception)
    }

}
