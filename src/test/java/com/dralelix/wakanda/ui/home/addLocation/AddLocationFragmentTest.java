package com.dralelix.wakanda.ui.home.addLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.model.misc.TripleValueHolder;

/**
 * F8 (write a post): the location step. The chosen place reaches the write screens as the sticky
 * TripleValueHolder they read in onLocationSelectedEvent.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class AddLocationFragmentTest {

    private FragmentActivity activity;
    private AddLocationFragment fragment;

    @Before
    public void open() {
        EventBus.getDefault().removeStickyEvent(TripleValueHolder.class);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.frame_container);
        activity.setContentView(container);
        fragment = new AddLocationFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_container, fragment).addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void clear() {
        EventBus.getDefault().removeStickyEvent(TripleValueHolder.class);
    }

    @Test
    public void chosenPlaceIsPostedForTheWriteScreenAndTheStepCloses() {
        fragment.placeName.setText(" Lagos Marina ");
        fragment.placeAddress.setText("12 Marina Rd");
        fragment.getView().findViewById(R.id.btn_location_done).performClick();
        ShadowLooper.idleMainLooper();

        TripleValueHolder holder = EventBus.getDefault().getStickyEvent(TripleValueHolder.class);
        assertNotNull(holder);
        assertEquals("Lagos Marina", holder.firstValue);
        assertEquals("12 Marina Rd", holder.secondValue);
        assertEquals("Lagos Marina", holder.thirdValue);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void emptyPlaceNameIsRefusedAndNothingIsPosted() {
        fragment.placeName.setText("   ");
        fragment.getView().findViewById(R.id.btn_location_done).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(EventBus.getDefault().getStickyEvent(TripleValueHolder.class));
        assertNotNull(fragment.placeName.getError());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
