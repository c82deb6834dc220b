/*
 * Shows smart-reply suggestions in a RecyclerView and reports which one is tapped.
 * onCreateViewHolder inflates a row into a SuggestionViewHolder, and onBindViewHolder fills in its
 * text and click handler. A click passes the suggestion's text to the listener given at
 * construction. The public suggestions list starts empty and is read on each count and bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misarel.views.CustomTextView;

import app.chat.R;
import smartreply.Suggestion;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter {
    public List<Suggestion> suggestions = new ArrayList<>();
    public Context context;
    public OnSuggestionSelectedListener listener;

    public SuggestionAdapter(Context context, OnSuggestionSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView sees zero rows instead of failing.
        return (suggestions == null) ? 0 : suggestions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SuggestionViewHolder viewHolder = (SuggestionViewHolder) holder;
        final Suggestion suggestion = suggestions.get(position);
        viewHolder.replyText.setText(suggestion.text);
        // The click handler is replaced on every bind, so a recycled holder never reports the
        // suggestion it showed before.
        viewHolder.itemView.setOnClickListener(view ->
                viewHolder.handleItemClick(suggestion, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.suggestion_recycler_item, parent, false);
        return new SuggestionViewHolder(rootView);
    }

    /**
     * Listener to handle callback when a suggestion is selected.
     */
    @FunctionalInterface
    public interface OnSuggestionSelectedListener {
        void onSuggestionSelected(String suggestion);
    }

    /**
     * Non-static so that handleItemClick can reach the adapter's listener field.
     */
    public class SuggestionViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView replyText;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            replyText = itemView.findViewById(R.id.reply_text);
        }

        public void handleItemClick(Suggestion suggestion, View itemView) {
            // Only the suggestion's text is forwarded, and a null listener would throw here.
            listener.onSuggestionSelected(suggestion.text);
        }
    }
}
