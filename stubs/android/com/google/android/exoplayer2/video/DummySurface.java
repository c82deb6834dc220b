package com.google.android.exoplayer2.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Stand-in for ExoPlayer's DummySurface (ExoPlayer is not served to this build): an offscreen
 * surface the decoder can render to while no view is attached.
 */
public final class DummySurface extends Surface {
    public final boolean secure;

    private DummySurface(SurfaceTexture surfaceTexture, boolean secure) {
        super(surfaceTexture);
        this.secure = secure;
    }

    public static DummySurface newInstanceV17(Context context, boolean secure) {
        return new DummySurface(new SurfaceTexture(0), secure);
    }
}
