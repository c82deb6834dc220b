package app.calllog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misarel.activities.SelectionActivity;
import com.misarel.dashboard.DashboardActivity;
import com.misarel.meeting.MeetingActivity;
import com.talvotra.model.CallLogs;
import com.talvotra.utils.ItemClickSupport;

import app.R;
import app.call.CallActionHandler;
import app.call.CallLogUtils;
import app.dashboard.DashboardViewModel;
import app.di.factories.ViewModelFactory;
import app.network.ApiCalls;
import app.ui.voice.ConfirmDialog;

import java.util.ArrayList;

import dagger.android.support.AndroidSupportInjection;

/**
 * The call history tab of the dashboard: the call logs of the dashboard's view model, a tap calls
 * the other party back, a long press (or a tap while any is selected) selects rows for delete.
 * The list is read again on "call_logs_refresh"; the logs are uploaded and pulled when the tab
 * shows. Its menu starts a group call (audio or video) or opens the meetings, and deletes the
 * selected logs.
 */
public class CallLogsFragment extends Fragment {
    public ApiCalls apiService;
    public ViewModelFactory viewModelFactory;
    public CallLogAdapter mAdapter;
    public RecyclerView callLogsRecyclerView;
    /** Set to rebind every row on the next list update instead of applying the diff. */
    public boolean forceRefresh;
    private DashboardViewModel viewModel;

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getViewModel().refreshCallLogs();
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    public DashboardViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(DashboardViewModel.class);
        }
        return viewModel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_logs, container, false);
        callLogsRecyclerView = view.findViewById(R.id.call_logs_recycler);
        callLogsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CallLogAdapter(getContext(), getViewModel().getCallLogs(),
                getViewModel().getSelectedRoomIds(), new ProfileIconBinder(this));
        callLogsRecyclerView.setAdapter(mAdapter);
        ItemClickSupport.addTo(callLogsRecyclerView)
                .setOnItemClickListener(new CallLogClickListener(this))
                .setOnItemLongClickListener(new CallLogLongClickListener(this));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CallLogUtils.Companion.setApiCalls(apiService);
        getViewModel().getCallLogDiffResult().observe(getViewLifecycleOwner(), new CallLogDiffObserver<>(this));
        // A person's profile stored or fetched again: that person's rows are drawn again.
        getViewModel().profileUpdates.observe(getViewLifecycleOwner(), new JidCallLogRefresher<>(this));
        getViewModel().recentJid.observe(getViewLifecycleOwner(), new PairCallLogRefresher<>(this));
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, new IntentFilter("call_logs_refresh"));
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewModel().uploadCallLogs();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_call_logs, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        menu.findItem(R.id.action_delete_call_log).setVisible(!getViewModel().getSelectedRoomIds().isEmpty());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_audio_conference || id == R.id.action_video_conference) {
            startActivity(new Intent(requireContext(), SelectionActivity.class).putExtra("create_conference", true)
                    .putExtra("call_type", id == R.id.action_audio_conference ? "audio" : "video"));
        } else if (id == R.id.action_meeting) {
            startActivity(new Intent(requireContext(), MeetingActivity.class));
        } else if (id == R.id.action_delete_call_log) {
            ConfirmDialog dialog = new ConfirmDialog(requireContext());
            dialog.setListener((dialogType, isSuccess) -> {
                if (isSuccess) deleteSelected();
            });
            dialog.showDialog(getString(R.string.clear_single_call_log_message), getString(R.string.action_delete),
                    getString(R.string.action_cancel), ConfirmDialog.DialogType.DIALOG_DUAL, true);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Deletes the selected logs on both sides, then clears the selection and shows the list again. */
    private void deleteSelected() {
        ArrayList<String> selected = getViewModel().getSelectedRoomIds();
        getViewModel().deleteCallLogs(new ArrayList<>(selected), () -> {
            selected.clear();
            forceRefresh = true;
            getViewModel().refreshCallLogs();
            ((DashboardActivity) requireActivity()).updateSelectedCount(0, false);
        });
    }

    /** Calls the other party of the tapped log back with the same call type. */
    public void handleItemClick(View view, int position) {
        CallLogs callLog = mAdapter.getCallLogs().get(position);
        CallActionHandler handler = new CallActionHandler(requireActivity(), false, CallLogAdapter.otherParty(callLog));
        if ("audio".equals(callLog.getCallType())) {
            handler.startAudioCall();
        } else {
            handler.startVideoCall();
        }
    }

    /** Selects or deselects the row at the position (by room id) and redraws its selection. */
    public void toggleSelection(int position) {
        String roomId = mAdapter.getCallLogs().get(position).getRoomId();
        ArrayList<String> selected = getViewModel().getSelectedRoomIds();
        boolean isSelected = !selected.remove(roomId);
        if (isSelected) {
            selected.add(roomId);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("notify_selection", 4);
        bundle.putBoolean("notify_is_selected", isSelected);
        mAdapter.notifyItemChanged(position, bundle);
    }

    /** A tap on a row's picture calls the other party back, like a tap on the row. */
    public void onProfileIconClicked(ImageView imageView, int position) {
        handleItemClick(imageView, position);
    }

    /** The shown call logs in which the user is the caller or one of the callees. */
    static ArrayList<CallLogs> getCallLogsOfUser(CallLogsFragment fragment, String userJid) {
        ArrayList<CallLogs> result = new ArrayList<>();
        for (CallLogs callLog : fragment.getViewModel().getCallLogs()) {
            String toUsers = callLog.getToUser() == null ? "" : callLog.getToUser();
            if (userJid.equals(callLog.getFromUser()) || java.util.Arrays.asList(toUsers.split(",")).contains(userJid)) {
                result.add(callLog);
            }
        }
        return result;
    }
}
