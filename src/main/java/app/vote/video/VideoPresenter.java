package app.vote.video;

import app.base.ui.Presenter;

/**
 * Presenter contract for the video list, bound to a VideoView2.
 */
public interface VideoPresenter extends Presenter<VideoView2> {
}
