/*
 * Callbacks that category loading uses to show errors, session expiry, token failure and
 * categories.
 */
package app.session;

import app.data.api.category.CategoryItem;
import app.base.mvp.BaseView;

import java.util.List;

public interface AuthView extends BaseView {

    void showError(String message);

    void showSessionExpired();

    void showTokenFailure();

    void showCategories(List<CategoryItem> list);
}
