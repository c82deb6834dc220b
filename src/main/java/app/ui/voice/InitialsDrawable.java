/*
 * Draws a square avatar: a tinted background drawable with white, bold, centred text on top, sized
 * at 130dp. draw reads both text and background, so callers set text and call one of the apply
 * methods before the drawable is shown.
 */
package app.ui.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import app.chat.DrawableIds;
import androidx.core.content.ContextCompat;

/**
 * Tinted background drawable with centered text drawn on top.
 */
public class InitialsDrawable extends Drawable {
    public final Context context;
    public Drawable background;
    public Paint paint;
    public int size;
    public String text;

    public InitialsDrawable(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(120f);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setShadowLayer(20f, 0, 0, Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        // Converts 130dp to pixels for the current screen, e.g. 260 px at density 2.0; this is
        // both the intrinsic size and the background bounds.
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, context.getResources().getDisplayMetrics());
    }

    public void applyCustomDrawable(int circleBgColor) {
        background = ContextCompat.getDrawable(context, DrawableIds.custom_drawable);
        background.setBounds(0, 0, size, size);
        // LIGHTEN keeps the lighter of the background pixel and the given colour in each channel,
        // so dark areas take the colour.
        background.setColorFilter(circleBgColor, PorterDuff.Mode.LIGHTEN);
    }

    public void applyProfileDrawable(int circleBgColor) {
        background = ContextCompat.getDrawable(context, DrawableIds.custom_profile_drawable);
        background.setBounds(0, 0, size, size);
        background.setColorFilter(circleBgColor, PorterDuff.Mode.LIGHTEN);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        // The background draws at the 0..size bounds set in the apply methods, not at getBounds().
        background.draw(canvas);
        final int count = text.length();
        final float x = r.centerX();
        final int fm = paint.getFontMetricsInt(null);
        // getFontMetricsInt(null) returns the font's line spacing. Adding a third of it to the
        // centre lowers the baseline so the glyphs sit near the middle, e.g. centre 130 and
        // spacing 141 give baseline 177.
        final int y = r.centerY() + fm / 3;

        canvas.drawText(text, 0, count, x, y, paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter reach only the text paint, never the background.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
