package com.talvotra.utils;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;

/**
 * Class for blurring bitmap using RenderScript.
 */

public class RSBlurProcessor {

    /**
     * Maximum radius while blurring bitmap.
     */
    public static final int MAX_RADIUS = 25;

    /**
     * Whether the blur effect is supported.
     */
    public static final boolean IS_BLUR_SUPPORTED = true;

    /**
     * Blurs the given bitmap and return it.
     *
     * @param bitmap         bitmap to blur.
     * @param aRenderScript  renderScript context to use for the blurring.
     * @param radius         the blur radius (up to MAX_RADIUS pixels).
     * @param recursiveCount number of extra blur passes.
     * @return blurred bitmap.
     */
    public static Bitmap blur(final Bitmap bitmap, final RenderScript aRenderScript, final float radius, final int recursiveCount) {
        Bitmap retValue = null;
        if (IS_BLUR_SUPPORTED) {
            //The radius is capped at MAX_RADIUS.
            final float blurRadius = (radius > MAX_RADIUS) ? MAX_RADIUS : radius;
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();

            // The allocation takes its size from the bitmap and uses 4-byte RGBA, matching U8_4
            // below.
            final Allocation overlayAlloc = Allocation.createTyped(aRenderScript,
                    getBuilder(aRenderScript, width, height)
                            .setMipmaps(false)
                            .create());

            final ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(aRenderScript, Element.U8_4(aRenderScript));

            blur.setRadius(blurRadius);
            overlayAlloc.copyFrom(bitmap);
            blur.setInput(overlayAlloc);
            blur.forEach(overlayAlloc);

            // Total passes are 1 + recursiveCount, e.g. 2 gives 3 passes over the same allocation.
            for (int i = 0; i < recursiveCount; i++) {
                blur.forEach(overlayAlloc);
            }

            // The result is written back into the caller's bitmap, which is modified in place and
            // returned. It is never null while IS_BLUR_SUPPORTED is true.
            overlayAlloc.copyTo(bitmap);

            // Frees the per-call RenderScript objects; the RenderScript context belongs to the
            // caller and stays open.
            overlayAlloc.destroy();
            blur.destroy();

            retValue = bitmap;
        }

        return retValue;
    }

    /**
     * To store the properties of the blurring bitmap.
     *
     * @param aRenderScript renderScript context to use for the blurring.
     * @param width         width
     * @param height        height
     * @return obtained value of builder from the renderScript.
     */
    private static Type.Builder getBuilder(final RenderScript aRenderScript, final int width, final int height) {
        return new Type.Builder(aRenderScript, Element.RGBA_8888(aRenderScript)).setX(width).setY(height);
    }
}
