/*
 * Presenter contract for the payer screen, bound to ProviderViewCallbacks views.
 */
package app.ui.cashpickup.providers;

import app.base.ui.Presenter;

public interface ProviderView extends Presenter<ProviderViewCallbacks> {}
