/*
 * Shows a row of image thumbnails loaded through Glide with a placeholder, and outlines the one at
 * selectedPosition with a highlight background. Taps on a thumbnail go to the optional listener
 * with the item's adapter position. selectedPosition and listener are public fields the caller
 * sets. A new selection only shows on rows that are bound again afterwards.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.models.MultipleImages;
import com.talvotra.utils.MediaUtils;

import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;

import java.util.List;

/**
 * Represents the adapter class for the images that availble in the UI.
 */

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {

    public final Context context;
    public final List<MultipleImages> images;
    /**
     * Compared with each bound position; any value outside 0 to size−1 highlights nothing.
     */
    public int selectedPosition;
    public OnItemClickListener listener;

    public ImageListAdapter(Context context, List<MultipleImages> images, int selectedPosition) {
        this.context = context;
        this.images = images;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new ImageViewHolder(layoutInflater.inflate(LayoutRes.row_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        MediaUtils.loadImageWithGlide(context, images.get(position).getImagePath(), holder.imageView, DrawableIds.ic_image_placeholder);
        // Only the row whose position equals selectedPosition gets the highlight shape.
        if (position == selectedPosition) {
            holder.imageView.setBackground(ContextCompat.getDrawable(context, DrawableIds.shape_image_select));
        } else {
            // The background is cleared because a recycled holder may still carry the highlight
            // from an earlier position.
            holder.imageView.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Used to handle the item click event
     */
    @FunctionalInterface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Class representing the views for the adapter.
     * This class can be used to initialize the views and their values.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView imageView;

        ImageViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(IdRes.image_item);
            // Each holder is its own click listener and registers only once, when it is created.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored. getAdapterPosition can return
            // RecyclerView.NO_POSITION (−1) while the item is being removed, and that value is
            // passed on as is.
            if (listener != null)
                listener.onItemClick(v, getAdapterPosition());
        }
    }
}
