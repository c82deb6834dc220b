/*
 * GLSurfaceView that listens to its own touches and forwards each initial press to an optional
 * TouchListener along with the view's current size.
 */
package f.a0.a.g.a.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

/**
 * View that tracks {@link MotionEvent}s.
 */

public class VideoTouchView extends GLSurfaceView implements View.OnTouchListener {

    public TouchListener touchListener;

    public interface TouchListener {

        /**
         * Width and height are the view's size in pixels at the moment of the press.
         */
        void onViewTouched(MotionEvent motionEvent, int width, int height);
    }

    public VideoTouchView(Context context) {
        super(context, null);

        // set up a touch listener
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            // Only the first pointer going down is forwarded; moves, later pointers and releases
            // are ignored.
            case MotionEvent.ACTION_DOWN:
                if (touchListener != null) {
                    touchListener.onViewTouched(event, v.getWidth(), v.getHeight());
                }
                break;
            default:
        }
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
