/*
 * Presenter contract bound to PostDetailsView, adding no methods.
 */
package app.postdetails.ui;

import app.base.ui.Presenter;

public interface PostPresenterContract extends Presenter<PostDetailsView> {

}
