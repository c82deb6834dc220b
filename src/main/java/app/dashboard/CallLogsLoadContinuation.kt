/*
 * Stores repository call logs in the live list, then launches a diff against the cached copy.
 */
package app.dashboard

import androidx.lifecycle.viewModelScope
import com.talvotra.model.CallLogs
import kotlinx.coroutines.launch

internal suspend fun DashboardViewModel.loadCallLogs() {
    callLogList.value = repository.getCallLogs()
    viewModelScope.launch {
        getCallLogDiffResult()
    }
    (callLogList.value as MutableList<CallLogs>).size
}
