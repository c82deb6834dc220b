/*
 * Diffs the stored roster and nicknames against the current roster LiveData value, posts the
 * result, then stores the current values as the baseline for the next run.
 */
package app.dashboard

import app.contacts.ui.RosterDiffCallback
import com.talvotra.model.Roster
import kotlinx.coroutines.CoroutineScope

class RosterDiffTask(private val viewModel: DashboardViewModel) :
    GroupTask<DashboardViewModel> {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val updatedNicknameList = ArrayList<String>()

        // Requires the LiveData to hold a value; entries without a vcard nickname are skipped.
        viewModel.rosterLiveData.value!!.forEach {
            if (it.getVcard()?.nickName != null) {
                updatedNicknameList.add(it.getVcard()!!.nickName)
            }
        }

        val diffUtilCallback = RosterDiffCallback(
            viewModel.rosterList,
            viewModel.rosterLiveData.value!!,
            viewModel.nicknameList,
            updatedNicknameList
        )
        val result = viewModel.computeDiff(diffUtilCallback)

        // Replaced only after computeDiff, because the callback reads these lists as the old
        // state.
        viewModel.rosterList.clear()
        viewModel.rosterList.addAll(viewModel.rosterLiveData.value!!)

        viewModel.nicknameList.clear()
        viewModel.nicknameList.addAll(updatedNicknameList)

        // postValue allows delivery from a background thread.
        viewModel.diffLiveData.postValue(result)
    }
}
