package app.ui.settings.activity;

import f.t.f.t_2;
import app.base.mvp.BaseView;

/**
 * showActivities gets the body as is, which can be null for a body-less success.
 */
public interface ActivityView extends BaseView {
        void showActivities(t_2 results);
        void onUnauthorized();
        void showLoadFailure();
}
