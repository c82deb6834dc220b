/*
 * Backs a list view of saved status texts. setStatuses supplies the rows and the status in use.
 * getView inflates or reuses a row, enables only the row whose text matches the selected status,
 * and shows that row's decoded text.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.misarel.views.CustomTextView;
import com.talvotra.model.Status;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.Utils;

import app.chat.R;

import java.util.List;

public class StatusAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    /**
     * Null until setStatuses runs, so the list must not ask for a count before that call.
     */
    public List<Status> statuses;
    public String selectedStatus;

    public StatusAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /** The rows to show and the status currently in use (marked as selected). */
    public void setStatuses(List<Status> statuses, String selectedStatus) {
        this.statuses = statuses;
        this.selectedStatus = selectedStatus;
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself, not the Status stored at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows skip inflation. The parent is passed only for layout params, with attach
        // false because the list adds the row itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_status, parent, false);
        }

        final CustomTextView customTextView = (convertView).findViewById(R.id.rowTextView);
        try {
            final String status = statuses.get(position).getStatus();
            // Compares raw stored text before UTF decoding. A null selectedStatus marks no row
            // as selected.
            customTextView.setEnabled(selectedStatus != null && selectedStatus.equals(status));
            customTextView.setText(Utils.getUtfDecodedText(status));
        } catch (Exception e) {
            LogMessage.e(e);
        }
        return convertView;
    }

}
