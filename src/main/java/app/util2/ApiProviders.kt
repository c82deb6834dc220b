@file:JvmName("AppUtilsKt")
@file:JvmMultifileClass

package app.util2

import app.di.param.ContextHolder
import com.google.gson.Gson
import okhttp3.logging.HttpLoggingInterceptor

/** Gson for the chat REST client's converter. */
fun provideGson(holder: ContextHolder?): Gson = Gson()

fun provideLoggingInterceptor(holder: ContextHolder?): HttpLoggingInterceptor = HttpLoggingInterceptor()
