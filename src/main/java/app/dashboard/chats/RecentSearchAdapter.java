package app.dashboard.chats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.model.Message;
import com.talvotra.models.RecentSearch;

import java.util.List;

import app.base.MisaRelApplication;
import app.chat.R;
import app.chat.store.DataCleaner;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Search results of the recent-chats page: one row per matching chat, contact or message, named
 * by the chat's display name; a message row also shows the message text.
 */
public final class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchAdapter.SearchViewHolder> {
    public final Context context;
    public final List<RecentSearch> searchList;
    public Function1<? super Integer, Unit> itemClickListener;

    public RecentSearchAdapter(Context context, List<RecentSearch> searchList) {
        this.context = context;
        this.searchList = searchList;
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchViewHolder(LayoutInflater.from(context).inflate(R.layout.row_recent_chat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        RecentSearch item = searchList.get(position);
        holder.nameText.setText(DataCleaner.rosterRepository.getDisplayName(item.getJid()));
        String text = "";
        if ("Message".equals(item.getSearchType()) && item.mid != null) {
            Message message = MisaRelApplication.getDaoSession().messageDao.load(item.mid);
            if (message != null && message.getMsgBody() != null && message.getMsgBody().getMessage() != null) {
                text = message.getMsgBody().getMessage();
            }
        }
        holder.messageText.setText(text);
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    public final class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView nameText;
        public final TextView messageText;

        SearchViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_chat_name);
            messageText = itemView.findViewById(R.id.text_chat_message);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.invoke(position);
            }
        }
    }
}
