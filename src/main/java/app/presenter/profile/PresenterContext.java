/*
 * Holds an Android Context for the profile callbacks, which read retry text from resources, plus a
 * fixed tag.
 */
package app.presenter.profile;

import android.content.Context;

public class PresenterContext {

    public static PresenterContext instance;
    public final String tag;
    public Context context;

    public PresenterContext(Context context) {
        this.tag = PresenterContext.class.getSimpleName();

        this.context = context;
    }
}
