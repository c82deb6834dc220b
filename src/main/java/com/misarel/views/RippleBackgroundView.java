package com.misarel.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Background of the incoming-call screen: circles that grow and fade out in turn. The caller shows
 * the circles (rippleViewList), starts animatorSet and sets isRippleAnimationRunning.
 */
public class RippleBackgroundView extends RelativeLayout {

    private static final int RIPPLE_COUNT = 3;
    private static final long DURATION_MS = 3000;
    private static final float SCALE = 4f;

    public boolean isRippleAnimationRunning;
    public final List<RippleView> rippleViewList = new ArrayList<>();
    public final AnimatorSet animatorSet = new AnimatorSet();

    public RippleBackgroundView(Context context) {
        super(context);
        init(context);
    }

    public RippleBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int radius = (int) (32 * context.getResources().getDisplayMetrics().density);
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            RippleView ripple = new RippleView(context);
            LayoutParams params = new LayoutParams(2 * radius, 2 * radius);
            params.addRule(CENTER_IN_PARENT, TRUE);
            addView(ripple, params);
            rippleViewList.add(ripple);
            long delay = i * DURATION_MS / RIPPLE_COUNT;
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "ScaleX", 1f, SCALE), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "ScaleY", 1f, SCALE), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "Alpha", 1f, 0f), delay));
        }
        animatorSet.playTogether(animators);
    }

    private static ObjectAnimator repeating(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION_MS);
        return animator;
    }

    /** One circle of the ripple; hidden until the animation starts. */
    public static class RippleView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public RippleView(Context context) {
            super(context);
            paint.setColor(0x80FFFFFF);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }
}
