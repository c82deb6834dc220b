package app.calllog;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.model.CallLogs;

import app.R;
import app.call.CallManager;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Rows of the call history: who (the other party, or the user list of a conference), when, the
 * call type icon, and the selection state. A payload bundle redraws only the selection
 * ("notify_selection") or the profile icon ("notify_profile_icon").
 */
public class CallLogAdapter extends RecyclerView.Adapter<CallLogAdapter.CallLogViewHolder> {
    /** Call state of a missed call (0 incoming, 1 outgoing). */
    private static final int STATE_MISSED = 2;

    private final Context context;
    private final List<CallLogs> callLogs;
    private final List<String> selectedRoomIds;
    private final Function2<ImageView, Integer, ?> onProfileIconClick;

    public CallLogAdapter(Context context, List<CallLogs> callLogs, List<String> selectedRoomIds,
                          Function2<ImageView, Integer, ?> onProfileIconClick) {
        this.context = context;
        this.callLogs = callLogs;
        this.selectedRoomIds = selectedRoomIds;
        this.onProfileIconClick = onProfileIconClick;
    }

    public List<CallLogs> getCallLogs() {
        return callLogs;
    }

    @NonNull
    @Override
    public CallLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_call_log, parent, false);
        return new CallLogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CallLogViewHolder holder, int position) {
        CallLogs callLog = callLogs.get(position);
        holder.nameView.setText(CallManager.getContactName(otherParty(callLog)));
        Long callTime = callLog.getCallTime();
        // Call times are kept in microseconds (milliseconds x 1000).
        holder.timeView.setText(callTime == null ? ""
                : DateUtils.getRelativeTimeSpanString(callTime / 1000));
        holder.typeIcon.setImageResource("audio".equals(callLog.getCallType())
                ? R.drawable.ic_call_log_voice_call : R.drawable.ic_call_log_video_call);
        holder.typeIcon.setActivated(callLog.getCallState() == STATE_MISSED);
        holder.profileIcon.setOnClickListener(
                v -> onProfileIconClick.invoke(holder.profileIcon, holder.getAdapterPosition()));
        bindSelection(holder, callLog);
    }

    @Override
    public void onBindViewHolder(@NonNull CallLogViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty() || !(payloads.get(0) instanceof Bundle)) {
            onBindViewHolder(holder, position);
            return;
        }
        Bundle bundle = (Bundle) payloads.get(0);
        if (bundle.containsKey("notify_selection")) {
            bindSelection(holder, callLogs.get(position));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    private void bindSelection(CallLogViewHolder holder, CallLogs callLog) {
        holder.itemView.setSelected(selectedRoomIds.contains(callLog.getRoomId()));
    }

    /** The other party: the caller for a call the user received, else the callee. */
    static String otherParty(CallLogs callLog) {
        return callLog.getCallState() == 1 ? callLog.getToUser() : callLog.getFromUser();
    }

    @Override
    public int getItemCount() {
        return callLogs.size();
    }

    static class CallLogViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView timeView;
        final ImageView typeIcon;
        final ImageView profileIcon;

        CallLogViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.call_log_name);
            timeView = itemView.findViewById(R.id.call_log_time);
            typeIcon = itemView.findViewById(R.id.call_log_type_icon);
            profileIcon = itemView.findViewById(R.id.call_log_profile_icon);
        }
    }
}
