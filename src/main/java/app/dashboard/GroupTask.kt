package app.dashboard

import kotlinx.coroutines.CoroutineScope

/**
 * One step of work on a model of type T, run inside the caller's scope.
 */
interface GroupTask<T> {
    suspend operator fun invoke(scope: CoroutineScope)
}
