/*
 * Runnable that shows the attached post view a fixed message saying the new post appears once its
 * upload completes; it does nothing if no view is attached.
 */
package app.post.ui;

import java.util.Objects;

public class ShowUploadDoneRunnable implements Runnable {

  public final DraftPostPresenter presenter;

  public ShowUploadDoneRunnable(DraftPostPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {

    if (presenter.isViewAttached()) {
      Objects.requireNonNull(presenter.getView()).showMessage("Post will be shown after upload is complete");
    }
  }
}
