/*
 * Shows the suggestion strip with the latest list, or removes it from layout when the list is
 * empty or the busy-status preference is on.
 */
package app.chat2;

import app.adapter.SuggestionAdapter;
import app.util2.AppUtilsKt;
import com.misarel.newchat.ChatActivity;

import java.util.List;

public final class SuggestionsConsumer<T> implements androidx.lifecycle.Observer {
    public final ChatActivity activity;

    public SuggestionsConsumer(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        List suggestions = (List) value;
        suggestions.size();
        // The busy status hides the strip even when suggestions exist.
        if (this.activity.getSharedPreferenceManager().getBooleanFromPreference("com.talvotra.busy_status") || suggestions.isEmpty()) {
            AppUtilsKt.goneView(this.activity.getSuggestionsView());
            return;
        }
        AppUtilsKt.showView(this.activity.getSuggestionsView());
        SuggestionAdapter adapter = this.activity.replySugesstionAdapter;
        // The adapter's list is replaced in place and then fully redrawn, so no item keeps stale
        // content.
        adapter.suggestions.clear();
        adapter.suggestions.addAll(suggestions);
        adapter.notifyDataSetChanged();
    }
}
