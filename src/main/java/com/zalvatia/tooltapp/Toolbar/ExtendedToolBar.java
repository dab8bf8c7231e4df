/*
 * Scroll-hide toolbar that keeps one number, offset, as the single record of its position. Drags
 * change offset directly, and show and hide animate it with a ValueAnimator. Every change passes
 * through applyOffset, which translates the toolbar and any docked view and reports the new
 * position. A drag cancels any running animation first, so the two never fight over offset. The
 * hide distance is recomputed from the current height on each use, so before layout it can be 0.
 */
package com.zalvatia.tooltapp.Toolbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.zalvatia.tooltapp.listener.PositionListener;
import com.zalvatia.tooltapp.type.SheetState;

/**
 * Toolbar that slides up out of view as content scrolls and comes back when it scrolls the other
 * way. A docked bottom view, such as the tab strip, moves along with it and hides with it.
 */
public class ExtendedToolBar extends Toolbar implements ValueAnimator.AnimatorUpdateListener {

    private static final int ANIMATION_DURATION = 200;

    private View bottomView;
    private int bottomViewHeight;
    private PositionListener listener;
    private ValueAnimator animator;
    /**
     * Pixels the toolbar is moved up: 0 when fully shown, getHideDistance() when fully hidden.
     */
    private float offset = 0;
    private float targetOffset = 0;

    public ExtendedToolBar(Context context) {
        super(context);
    }

    public ExtendedToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the opacity of the background only, from 0 (transparent) to 255 (opaque). The title
     * and the menu items stay fully visible.
     */
    public void setBackgroundAlpha(int alpha) {
        Drawable background = getBackground();
        if (background != null) {
            // mutate gives this view its own drawable state, so the alpha change does not spread
            // to other views that share the same background resource.
            background.mutate().setAlpha(alpha);
        }
    }

    /**
     * Docks a view under the toolbar. It moves with the toolbar, and its height is added to the
     * distance the toolbar moves to hide, so both leave the screen together. Null undocks it.
     */
    public void attachBottomView(View view, int height) {
        if (bottomView != null && bottomView != view) {
            // A view that is being replaced is put back at translation 0; otherwise it would stay
            // shifted by the last offset.
            bottomView.setTranslationY(0);
        }
        bottomView = view;
        bottomViewHeight = view == null ? 0 : height;
        // The offset is clamped to the new hide distance. For example, a toolbar 56 px high with a
        // 48 px strip hides at 104; if the strip is undocked while offset is 104, offset drops to
        // 56.
        applyOffset(Math.min(offset, getHideDistance()));
    }

    /**
     * The listener hears every move of the toolbar: x is its translation (0 when shown, negative
     * as it hides) and y its bottom edge on screen when fully shown, so x + y is its bottom edge
     * on screen now.
     */
    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the toolbar by delta pixels: a positive delta hides it further, a negative one shows
     * it. It stops at fully shown and at fully hidden.
     */
    public void setToolBarOffset(int delta) {
        cancelAnimation();
        // Clamped to the range from 0 to the hide distance. With hide distance 104 and offset 90,
        // a delta of 30 gives min(120, 104) = 104, fully hidden. From 90, a delta of -100 gives
        // max(0, -10) = 0, fully shown.
        applyOffset(Math.max(0, Math.min(offset + delta, getHideDistance())));
    }

    /**
     * Hidden fraction: 0 when fully shown, 1 when fully hidden.
     */
    public float getHiddenFraction() {
        int hideDistance = getHideDistance();
        // When the hide distance is 0 before layout, this returns 0 instead of the NaN that 0f / 0
        // would give. At offset 52 of 104 it returns 0.5.
        return hideDistance == 0 ? 0 : offset / hideDistance;
    }

    public SheetState getStatus() {
        if (offset <= 0) {
            return SheetState.SHOWN;
        }
        // HALF covers every offset strictly between the two ends.
        return offset >= getHideDistance() ? SheetState.HIDDEN : SheetState.HALF;
    }

    /**
     * Animates back to fully shown after the given delay in milliseconds.
     */
    public void animateShow(int delay) {
        animateTo(0, delay);
    }

    public void show() {
        animateTo(0, 0);
    }

    public void hide() {
        animateTo(getHideDistance(), 0);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        applyOffset((float) animation.getAnimatedValue());
    }

    private int getHideDistance() {
        return getHeight() + bottomViewHeight;
    }

    /**
     * Already at the target, the position is only reported again. Already on the way there, the
     * running animation goes on.
     */
    private void animateTo(float target, int delay) {
        // A repeated show or hide toward the target of the running animation keeps that animation
        // going, instead of restarting it from the current point with a fresh delay.
        if (animator != null && animator.isStarted() && targetOffset == target) {
            return;
        }
        cancelAnimation();
        targetOffset = target;
        if (offset == target) {
            applyOffset(target);
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setStartDelay(delay);
        animator.addUpdateListener(this);
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void applyOffset(float newOffset) {
        offset = newOffset;
        // A negative translation moves the view up, toward and past the top edge.
        setTranslationY(-offset);
        if (bottomView != null) {
            bottomView.setTranslationY(-offset);
        }
        if (listener != null) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            listener.onPositionChanged((int) -offset, location[1] + (int) offset + getHeight());
        }
    }
}
