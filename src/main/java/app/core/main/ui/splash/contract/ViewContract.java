package app.core.main.ui.splash.contract;

/**
 * The splash screen's view. The screen only routes to the next one, so it declares no methods.
 */
public interface ViewContract {
}
