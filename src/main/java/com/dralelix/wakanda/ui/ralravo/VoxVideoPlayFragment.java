/*
 * Plays one Video, passed as the "video" parcelable argument, in a JWPlayerView hosted by
 * RalravoActivity. onCreateView builds a single-item autostart playlist from the media base plus
 * the video and thumbnail names. It also subscribes to FULLSCREEN events so the activity's
 * fullscreenVideo flag follows the player. Pause, resume and destroy are passed on to the player,
 * and the ButterKnife binder is released in onDestroyView.
 */
package com.dralelix.wakanda.ui.ralravo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.longtailvideo.jwplayer.JWPlayerView;

import app.contest.Video;
import app.player.config.PlayerConfig;
import app.model.Muted;
import app.visitors.FullscreenListener;
import ads.player.events.types.PlayerEventType;
import app.player.sdk.media.playlist.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

public class VoxVideoPlayFragment extends Fragment {

    public String TAG = VoxVideoPlayFragment.class.getSimpleName();
    public View rootView;
    public Unbinder unbinder;
    /**
     * Set in onCreate; the fullscreen listener writes through it, so the fragment must be attached
     * to RalravoActivity before player events arrive.
     */
    public RalravoActivity activity;
    /**
     * Found in onCreateView. onPause, onResume and onDestroy use it without a check, so they
     * assume the view was created.
     */
    public JWPlayerView playerView;
    /**
     * Stays null when no video argument is given, and then the player is never set up.
     */
    public Video video;

    public VoxVideoPlayFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes RalravoActivity hosts this fragment. Any other host throws
        // ClassCastException here.
        activity = (RalravoActivity) getActivity();

        // A missing or null "video" entry leaves video null and the player without a playlist.
        if (getArguments() != null && getArguments().getParcelable("video") != null) {
            video = getArguments().getParcelable("video");
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_vox_video_play, container, false);
        // ButterKnife.bind creates VoxVideoPlayFragment_ViewBinding, which wires the close button;
        // the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        playerView = rootView.findViewById(R.id.vox_vid_player);

        // Keeps activity.fullscreenVideo in step with the player. RalravoActivity.onBackPressed
        // reads that flag to leave fullscreen instead of navigating away.
        playerView.B.subscribe(PlayerEventType.FULLSCREEN, new FullscreenListener() {
            @Override
            public void visit(Muted muted) {
                // A true muted.muted is treated as entering fullscreen, which also shows the exit
                // hint; anything else clears the flag.
                if (muted.muted) {
                    activity.showLongSuccessToast(getString(R.string.tap_to_exit_fullscreen));
                    activity.fullscreenVideo = true;
                } else {
                    activity.fullscreenVideo = false;
                }
            }
        });

        if (video != null) {
            // String.concat throws NullPointerException if video.video or video.thumbnail is null.
            // The media host is a setting (wakanda.mediaBaseUrl) where the app runs against a local server.
            final String mediaBase = System.getProperty("wakanda.mediaBaseUrl", "https://cdn.example/");
            // With a base ending in a slash and video.video equal to "a.mp4", the file is the base
            // plus "channel/a.mp4", and the thumbnail sits under "channel/VideoThumbs/".
            final String vidUrl = mediaBase.concat("channel/").concat(video.video);
            final String thumbUrl = mediaBase.concat("channel/VideoThumbs/").concat(video.thumbnail);
            PlaylistItem.PlaylistItemBuilder itemBuilder = new PlaylistItem.PlaylistItemBuilder();
            itemBuilder.file = vidUrl;
            itemBuilder.image = thumbUrl;
            final PlaylistItem mediaSourceConfig = itemBuilder.build();
            final List<PlaylistItem> newList = new ArrayList<>();
            newList.add(mediaSourceConfig);

            PlayerConfig.PlayerConfigBuilder configBuilder = new PlayerConfig.PlayerConfigBuilder();
            configBuilder.playlist = newList;
            // A single-item playlist with autostart begins playing as soon as setup completes,
            // with no user tap.
            configBuilder.autostart = true;
            PlayerConfig playerConfig = configBuilder.build();

            playerView.setup(playerConfig);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only when the fragment itself is destroyed, not when only its
        // view goes.
        playerView.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the close-button listener. unbind must run once per bind, because a second call
        // throws.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the player follows the fragment's lifecycle.
        playerView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        playerView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
