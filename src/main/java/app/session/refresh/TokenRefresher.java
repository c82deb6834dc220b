/*
 * Presenter contract for token refresh, bound to RefreshView, with no methods of its own.
 */
package app.session.refresh;

import app.base.ui.Presenter;

public interface TokenRefresher extends Presenter<RefreshView> {
}
