package app.chatrequest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.models.MessageDetail;
import com.talvotra.models.PendingListData;
import com.talvotra.utils.Utils;

import java.util.List;

import app.chat.R;
import app.util2.AppUtilsKt;

/**
 * Pending chat requests: one row per request, showing the requester's nickname and the text of
 * the message that came with the request.
 */
public final class PendingRequestAdapter extends RecyclerView.Adapter<PendingRequestAdapter.PendingViewHolder> {
    public final Context context;
    public final List<PendingListData> pendingList;

    public PendingRequestAdapter(Context context, List<PendingListData> pendingList) {
        this.context = context;
        this.pendingList = pendingList;
    }

    @NonNull
    @Override
    public PendingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PendingViewHolder(LayoutInflater.from(context).inflate(R.layout.row_recent_chat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PendingViewHolder holder, int position) {
        PendingListData item = pendingList.get(position);
        holder.nameText.setText(item.getNickname());
        // The request's content is the sealed message body; it is opened as the message path
        // opens a received body (decrypted with its message id, decoded, read as a MessageDetail).
        MessageDetail detail = Utils.getGSONInstance().fromJson(
                Utils.getUtfDecodedText(AppUtilsKt.decryptAes(item.messageContent, item.messageId)), MessageDetail.class);
        holder.messageText.setText(detail == null ? "" : detail.getMessage());
    }

    @Override
    public int getItemCount() {
        return pendingList.size();
    }

    public static final class PendingViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView messageText;

        public PendingViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_chat_name);
            messageText = itemView.findViewById(R.id.text_chat_message);
        }
    }
}
