/*
 * Stand-in for work-runtime-ktx's CoroutineWorker (that AAR is not served here; work-runtime is):
 * a ListenableWorker whose startWork() runs the suspending doWork() in a coroutine on
 * Dispatchers.Default and completes the returned future with its Result (or its exception).
 */
package androidx.work

import android.content.Context
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class CoroutineWorker(
    appContext: Context,
    params: WorkerParameters
) : ListenableWorker(appContext, params) {

    abstract suspend fun doWork(): Result

    final override fun startWork(): ListenableFuture<Result> {
        val future = SettableFuture.create<Result>()
        GlobalScope.launch(Dispatchers.Default) {
            try {
                future.set(doWork())
            } catch (t: Throwable) {
                future.setException(t)
            }
        }
        return future
    }
}
