/*
 * Consumes all system window insets at the view it is attached to and returns the consumed insets,
 * so none are passed on to that view's children.
 */
package app.home.ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.dralelix.wakanda.ui.home.HomeActivity;

public class WindowInsetsListener implements OnApplyWindowInsetsListener {
    public final HomeActivity activity;

    public WindowInsetsListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return insets.consumeSystemWindowInsets();
    }
}
