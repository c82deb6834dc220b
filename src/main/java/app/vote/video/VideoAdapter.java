/*
 * Lists contest videos in a RecyclerView, with each row showing a title and a center-cropped
 * thumbnail. The view holder does the binding, and a tap on the thumbnail goes to the listener.
 */
package app.vote.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.contest.Video;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

  public interface OnVideoClickListener {
    void onVideoClick(Video Video);
  }

  /**
   * Replaced by the constructor's list, which must be non-null because the count and binding read
   * it directly.
   */
  public List<Video> videos = new ArrayList<>();
  public OnVideoClickListener listener = null;

  public VideoAdapter(List<Video> list, Context context, OnVideoClickListener listener) {
    this.videos = list;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return videos.size();
  }

  @Override
  public void onBindViewHolder(VideoViewHolder holder, int position) {
    final Video video = videos.get(position);
    holder.bind(video);
  }

  @Override
  public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ralravo_recycler_main, parent, false);
    return new VideoViewHolder(rootView);
  }

  public class VideoViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public CustomFontTextView title;

    public VideoViewHolder(View item) {
      super(item);
      thumbnail = item.findViewById(R.id.video_playerThumb);
      title = item.findViewById(R.id.videoTitle);
    }

    /**
     * The URL is the fixed base with the thumbnail key appended, so the key must be non-null
     * because String.concat throws on null.
     */
    void bind(Video video) {
      String key = video.thumbnail;
      String baseUrl = "https://media.example/videos/VideoThumbs/";
      String imgUrl = baseUrl.concat(key);
      title.setText(video.title);

      // Only the thumbnail is clickable, and the listener is reset on each bind so a recycled
      // holder reports its current video.
      thumbnail.setOnClickListener(view -> {
        onItemClick(video, view);
      });

      // fit waits until the view is measured and resizes to it, then centerCrop fills the view and
      // crops the overflow.
      Picasso.get().load(imgUrl).fit().error(R.drawable.post_placeholder).placeholder(R.drawable.post_placeholder)
          .centerCrop()
          .into(thumbnail);



    }

    public void onItemClick(Video video, View item) {
      listener.onVideoClick(video);
    }
  }


}
