package app.vote.video;

import app.base.ui.Presenter;

/**
 * Presenter contract for the video list, bound to a VideoListView.
 */
public interface VideoPresenter extends Presenter<VideoListView> {
}
