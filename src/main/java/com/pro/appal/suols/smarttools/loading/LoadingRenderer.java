/*
 * Base of the loading animations: a repeating ValueAnimator runs from 0 to 1 over mDuration, each
 * frame is handed to computeRender and then drawn by draw inside mBounds. LoadingDrawable shows a
 * renderer and passes start, stop, bounds and invalidation between the two.
 */
package com.pro.appal.suols.smarttools.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public abstract class LoadingRenderer {

  /**
   * Milliseconds for one pass of the progress from 0 to 1.
   */
  private static final long ANIMATION_DURATION = 1333;
  /**
   * In dp; the constructor turns it into pixels for this screen.
   */
  private static final float DEFAULT_SIZE = 56.0f;

  /**
   * Each frame first passes the progress to computeRender and then asks the host to redraw, so
   * subclasses update their state in computeRender and only paint in draw.
   */
  private final ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener
      = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      computeRender((float) animation.getAnimatedValue());
      invalidateSelf();
    }
  };

  protected final Rect mBounds = new Rect();

  private Drawable.Callback mCallback;
  private final ValueAnimator mRenderAnimator;

  /**
   * Applied to the animator on every start, so a subclass that changes it sees the change at the
   * next start.
   */
  protected long mDuration;

  protected float mWidth;
  protected float mHeight;

  public LoadingRenderer(Context context) {
    mWidth = DensityUtil.dip2px(context, DEFAULT_SIZE);
    mHeight = DensityUtil.dip2px(context, DEFAULT_SIZE);
    mDuration = ANIMATION_DURATION;

    mRenderAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    // Runs until stopped, and after each pass the progress jumps back to 0.
    mRenderAnimator.setRepeatCount(ValueAnimator.INFINITE);
    mRenderAnimator.setRepeatMode(ValueAnimator.RESTART);
    // A linear interpolator makes the progress grow evenly with time, leaving any easing to the
    // subclass.
    mRenderAnimator.setInterpolator(new LinearInterpolator());
    mRenderAnimator.addUpdateListener(mAnimatorUpdateListener);
  }

  protected abstract void draw(Canvas canvas);

  protected abstract void computeRender(float renderProgress);

  protected abstract void setAlpha(int alpha);

  protected abstract void setColorFilter(ColorFilter cf);

  protected abstract void reset();

  protected void addRenderListener(Animator.AnimatorListener animatorListener) {
    mRenderAnimator.addListener(animatorListener);
  }

  void start() {
    // reset runs before starting so that each run begins from the subclass's initial state.
    reset();
    mRenderAnimator.setDuration(mDuration);
    mRenderAnimator.start();
  }

  void stop() {
    // Cancelling first keeps any later frame from overwriting the state that reset restores.
    mRenderAnimator.cancel();
    reset();
  }

  boolean isRunning() {
    return mRenderAnimator.isRunning();
  }

  void setCallback(Drawable.Callback callback) {
    mCallback = callback;
  }

  void setBounds(Rect bounds) {
    mBounds.set(bounds);
  }

  private void invalidateSelf() {
    if (mCallback != null) {
      // Until a callback is set, frames update state but nothing is redrawn.
      mCallback.invalidateDrawable(null);
    }
  }
}
