/*
 * View contract that can display a single text message to the user.
 */
package app.post.ui;

import app.base.mvp.BaseView;

public interface PostView extends BaseView {

  void showMessage(String successMessage);
}
