/*
 * Uploads unsynced call logs as a group task: invoke logs its thread, then starts the upload on
 * the view model's IO dispatcher.
 */
package app.dashboard

import app.call.CallLogUtils
import app.util2.getTagName
import com.talvotra.utils.LogMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CallLogUploadTask(private val viewModel: DashboardViewModel) :
    GroupTask<DashboardViewModel> {
    override suspend operator fun invoke(scope: CoroutineScope) {
        LogMessage.v(getTagName(viewModel), "uploadUnSyncedCallLogs working in thread: ${Thread.currentThread().name}")
        // The launch does not wait, so invoke returns before the upload finishes.
        scope.launch(viewModel.ioDispatcher) {
            CallLogUtils.apiCalls = viewModel.callLogApi
            CallLogUtils.uploadUnSyncedCallLogs(false)
        }
    }

}
