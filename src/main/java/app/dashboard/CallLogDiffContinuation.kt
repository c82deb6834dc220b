/*
 * Diffs cached call logs against the latest list, refreshes the cache, then publishes the diff.
 */
package app.dashboard

import app.calllog.CallLogDiffCallback

internal suspend fun DashboardViewModel.getCallLogDiffResult() {
    val diffResult =
        computeDiff(CallLogDiffCallback(callLogs, callLogList.value!!))
    callLogs.clear()
    callLogs.addAll(callLogList.value!!)
    callLogDiffResult.value = diffResult
}
