/*
 * Marker contract that ties the support presenter to the SupportView type.
 */
package app.support;

import app.base.ui.Presenter;

public interface SupportPresenterContract extends Presenter<SupportView> {
}
