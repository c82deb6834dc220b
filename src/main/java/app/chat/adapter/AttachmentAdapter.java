package app.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.R;
import app.response.ResponseBundle;
import app.response.ResponseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen's attach panel: pages of four options (label and icon), a page a row of the
 * horizontal list under the messages; a tap on an option goes to the callback of its slot.
 */
public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.PageHolder> {

    public final Context context;
    public final AttachmentCallbackHolder callbacks;
    public final List<ResponseBundle> pages = new ArrayList<>();

    public AttachmentAdapter(Context context, AttachmentCallbackHolder callbacks) {
        this.context = context;
        this.callbacks = callbacks;
        pages.add(page(new ResponseItem(context.getString(R.string.title_file), R.drawable.ic_file),
                new ResponseItem(context.getString(R.string.camera), R.drawable.ic_camera),
                new ResponseItem(context.getString(R.string.title_image), R.drawable.ic_chat_gallery),
                new ResponseItem(context.getString(R.string.title_audio), R.drawable.ic_record)));
        pages.add(page(new ResponseItem(context.getString(R.string.action_location), R.drawable.ic_location),
                new ResponseItem(context.getString(R.string.action_contact), R.drawable.ic_contact),
                new ResponseItem(context.getString(R.string.pay), R.drawable.bg_send_money),
                new ResponseItem(context.getString(R.string.request_money), R.drawable.bg_request_money)));
    }

    private static ResponseBundle page(ResponseItem first, ResponseItem second, ResponseItem third, ResponseItem fourth) {
        ResponseBundle page = new ResponseBundle();
        page.primary = first;
        page.secondary = second;
        page.tertiary = third;
        page.quaternary = fourth;
        return page;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(context).inflate(R.layout.row_chat_attachment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        ResponseBundle page = pages.get(position);
        show(holder.first, page.primary, new FirstAttachmentClickListener(callbacks, position, page));
        show(holder.second, page.secondary, new SecondAttachmentClickListener(callbacks, position, page));
        show(holder.third, page.tertiary, new ThirdAttachmentClickListener(callbacks, position, page));
        show(holder.fourth, page.quaternary, new FourthAttachmentClickListener(callbacks, position, page));
    }

    private static void show(TextView view, ResponseItem item, View.OnClickListener listener) {
        view.setText(item.label);
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.code, 0, 0);
        view.setOnClickListener(listener);
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        public final TextView first;
        public final TextView second;
        public final TextView third;
        public final TextView fourth;

        public PageHolder(View itemView) {
            super(itemView);
            first = itemView.findViewById(R.id.text_attachment_one);
            second = itemView.findViewById(R.id.text_attachment_two);
            third = itemView.findViewById(R.id.text_attachment_three);
            fourth = itemView.findViewById(R.id.text_attachment_four);
        }
    }
}
