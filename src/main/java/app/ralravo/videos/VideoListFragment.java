/*
 * Shows the videos of a response passed in the fragment arguments as a vertical list, and opens a
 * player fragment when one is tapped. onCreateView reads the parcelable, copies its videos into
 * the list the adapter shares, and wires the close button to pop the back stack. Opening a video
 * hands it to the host activity in a Bundle under the key "video".
 */
package app.ralravo.videos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.ralravo.VoxVideoPlayFragment;
import com.dralelix.wakanda.ui.ralravo.RalravoActivity;

import app.base.ui.BaseFragment;
import app.contest.Video;
import app.contest.VideoListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VideoListFragment extends BaseFragment implements VideoListAdapter.VideoClickHandler {
    public View rootView;
    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    public ImageView closeButton;
    public RalravoActivity activity;
    public VideoListResponse videoListResponse;
    public List<Video> videos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ralravo_videolist, container, false);
        recyclerView = rootView.findViewById(R.id.vox_videosList);
        closeButton = rootView.findViewById(R.id.img_close);
        // The host must be a RalravoActivity, because the cast throws otherwise and openVideo adds
        // the player fragment through it.
        this.activity = (RalravoActivity) getActivity();
        // The arguments and the parcelable must both be present. A missing parcelable throws here
        // from requireNonNull, not later when its videos are read.
        videoListResponse = Objects.requireNonNull(getArguments().getParcelable("com.dralelix.wakanda.ui.home.ralravo"));
        videos.addAll(videoListResponse.responseBody.videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        adapter = new VideoListAdapter(videos, getContext(), this);
        recyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(view ->{
           getFragmentManager().popBackStack();
        });
        return rootView;
    }

    @Override
    public void openVideo(Video video) {
        Bundle args = new Bundle();
        args.putParcelable("video", video);
        activity.addFragment(new VoxVideoPlayFragment(),  true, args);

    }
}
