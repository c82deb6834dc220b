/*
 * Marker contract that ties the FAQ presenter to the FaqView type.
 */
package app.faq2;

import app.base.ui.Presenter;

public interface FaqPresenterContract extends Presenter<FaqView> {
}
