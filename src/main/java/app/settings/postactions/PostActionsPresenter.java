/*
 * Marker interface that ties the generic Presenter to PostActionsView and adds no methods.
 */
package app.settings.postactions;

import app.base.ui.Presenter;

public interface PostActionsPresenter extends Presenter<PostActionsView> {
}
