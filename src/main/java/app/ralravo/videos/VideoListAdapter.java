/*
 * Binds a list of videos to RecyclerView rows that show a title and a thumbnail loaded through
 * Picasso. Tapping a thumbnail passes that row's video to the click handler given at construction.
 */
package app.ralravo.videos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.contest.Video;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter{
    public List<Video> videos = new ArrayList<>();
    public VideoClickHandler clickHandler;

    public VideoListAdapter(List<Video> videos, Context context, VideoClickHandler clickHandler) {
        // The list is kept by reference, and VideoListFragment fills it before it creates the
        // adapter.
        this.videos = videos;
        this.clickHandler = clickHandler;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder)holder;
        // Captured as final so the click listener opens this bind's video. The listener is
        // replaced on each bind, so a recycled row never opens the video it showed before.
        final Video video = videos.get(position);
        viewHolder.setThumbnail(video.thumbnail);
        viewHolder.titleText.setText(video.title);

        viewHolder.thumbnail.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                clickHandler.openVideo(video);
            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View videoListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vox_video_list_raw, parent, false);
        return new VideoViewHolder(videoListView);
    }
    public class VideoViewHolder extends RecyclerView.ViewHolder{
        public CustomFontTextView titleText;
        public ImageView thumbnail;

        public VideoViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.ll_sub_description);
            thumbnail = itemView.findViewById(R.id.vid_thumbnail);
        }

        /**
         * Loads the thumbnail image with the given file name into this row.
         */
        public void setThumbnail(String file){
            // The file name must not be null, because String.concat throws on a null argument. The
            // image loads with no placeholder or error drawable set.
            String url = "https://cdn.example/VideoThumbs/".concat(file);
            Picasso.get().load(url)
                    .into(thumbnail);
        }
    }
    public interface VideoClickHandler{
        void openVideo(Video video);
    }
}
