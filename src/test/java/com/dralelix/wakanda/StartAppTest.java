package com.dralelix.wakanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralelix.wakanda.testing.AppTestRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.rest.StubServer;

/**
 * The README's start: the REST stand-in on a free local port, the app pointed at it, the manifest's
 * Application and launcher, then the screen the launcher opens, printed with the texts it shows.
 */
@RunWith(AppTestRunner.class)
public class StartAppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startForApp();
    }

    @Test
    public void startsAndShowsTheFirstScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Activity splash = AppStartTest.launch();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A new user is sent to sign-in.
        assertEquals("com.dralelix.wakanda.ui.login.LoginActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        View root = screen.getWindow().getDecorView();
        System.out.println("Launcher " + splash.getClass().getName() + " opened " + type.getName() + ":");
        print(root, "  ");
        assertTrue(root.isShown());
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                // a framework view without a named id
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
