/*
 * Binds a list of ChatPayload items to rows that each show a thumbnail, three text fields, a
 * duration and a validation message. onCreateViewHolder inflates a row and FileViewHolder caches
 * its views once. onBindViewHolder then fills those views: it picks the thumbnail from the
 * payload's caption and file name, and colours each field red or black from three flags in the
 * payload's recipients. The items list is held by reference, so any caller that changes it shares
 * that change with the adapter and must call the notify methods.
 */
package app.files;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import f.a.share.model.ChatPayload;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter {

    /**
     * Used for the layout inflater, for Glide loads and for colour lookups in every bind.
     */
    public Context context;
    /**
     * This is the same list object that was passed to the constructor, not a copy. In
     * FileListDialog it is the dialog's files list, so a removal through either reference shows in
     * both.
     */
    public List<ChatPayload> items;

    public FileListAdapter(Context cxt, ArrayList<ChatPayload> videoItems)
    {
        this.context = cxt;
        this.items = videoItems;
    }

    @Override
    public int getItemCount()
    {
        // There is no null check, so items must be set before the RecyclerView asks for a count.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so that parent only supplies layout params; RecyclerView attaches
        // the row itself.
        View view = inflater.inflate(LayoutRes.row_files_item, parent, false);
        return  new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        ChatPayload item = items.get(position);
        String adfdsf = item.mimeType;
        // Payload fields are used as they stand: chatType fills the name view, mimeType the size
        // view and fileName the type view.
        viewHolder.nameText.setText(item.chatType);
        viewHolder.sizeText.setText(item.mimeType);
        viewHolder.typeText.setText(item.fileName);
        // Rows are recycled, so the duration is cleared first and only the video and audio cases
        // set it again. Otherwise a previous row's duration would stay visible.
        viewHolder.durationText.setText("");
        // A switch on a String throws NullPointerException if caption is null. Captions not listed
        // here get the generic share_file icon.
        switch (item.caption) {
            case "image":
            case "video":
                // Image and video both load mediaUri through Glide with 8 px rounded corners.
                // Video additionally shows body as its duration.
                Glide.with(context).load(item.mediaUri.toString())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(viewHolder.thumbnailImage);
                if (item.caption.equalsIgnoreCase("video"))
                    viewHolder.durationText.setText(item.body);
                break;
            case "application":
                String adf= item.fileName;
                // These are substring checks in order, and the first match wins. "pdf_notes.doc"
                // contains "doc" before the pdf check is reached, so it gets ic_doc, and
                // "slides.pptx" gets ic_ppt.
                if(item.fileName.contains("xls"))
                    viewHolder.thumbnailImage.setImageResource(DrawableIds.ic_xls);
                else if(item.fileName.contains("doc"))
                    viewHolder.thumbnailImage.setImageResource(DrawableIds.ic_doc);
                else if(item.fileName.contains("pdf"))
                    viewHolder.thumbnailImage.setImageResource(DrawableIds.ic_pdf);
                else if(item.fileName.contains("ppt"))
                    viewHolder.thumbnailImage.setImageResource(DrawableIds.ic_ppt);
                else
                    viewHolder.thumbnailImage.setImageResource(DrawableIds.share_file);
                break;
            case "audio":
                viewHolder.durationText.setText(item.body);
                viewHolder.thumbnailImage.setImageResource(DrawableIds.share_audio);
                break;
            default:
                viewHolder.thumbnailImage.setImageResource(DrawableIds.share_file);

        }

        // The message starts empty and each failing check overwrites it, so the last failure wins:
        // type over duration over size. For example, if size and type both fail, the row shows
        // "File type not supported" and both fields turn red.
        String invalidText = "";
        if(!item.recipients.get("size")) {
            viewHolder.sizeText.setTextColor(context.getResources().getColor(ColorRes.invalid_red));
            invalidText = "File Size exceeds maximum limit of 30 MB size.";
        }else{
            viewHolder.sizeText.setTextColor(context.getResources().getColor(ColorRes.color_black));
        }
        if(!item.recipients.get("duration")) {
            viewHolder.durationText.setTextColor(context.getResources().getColor(ColorRes.invalid_red));
            invalidText = "File duration exceeds maximum limit.";
        }
        else
            viewHolder.durationText.setTextColor(context.getResources().getColor(ColorRes.color_black));

        if(!item.recipients.get("type")) {
            viewHolder.typeText.setTextColor(context.getResources().getColor(ColorRes.invalid_red));
            invalidText = "File type not supported";

        }
        else
            viewHolder.typeText.setTextColor(context.getResources().getColor(ColorRes.color_black));

        // The text is set on every bind, so an empty message clears one left over from a recycled
        // row.
        viewHolder.invalidText.setText(invalidText);

    }


    /**
     * The view lookups run once per inflated row instead of on every bind.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder
    {

        public AppCompatTextView nameText, sizeText, typeText, durationText;
        public AppCompatImageView thumbnailImage;
        public AppCompatTextView invalidText;

        public FileViewHolder(View itemView)
        {
            super(itemView);
            nameText = (AppCompatTextView) itemView.findViewById(IdRes.fileName);
            sizeText = (AppCompatTextView) itemView.findViewById(IdRes.fileSize);
            typeText = (AppCompatTextView) itemView.findViewById(IdRes.fileType);
            durationText = (AppCompatTextView) itemView.findViewById(IdRes.fileDuration);
            thumbnailImage = (AppCompatImageView) itemView.findViewById(IdRes.fileTypeImage);
            invalidText = (AppCompatTextView)itemView.findViewById(IdRes.invalidText);
        }
    }
}
