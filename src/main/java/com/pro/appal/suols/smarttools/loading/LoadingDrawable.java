/*
 * A Drawable that shows a LoadingRenderer: it hands its bounds to the renderer, draws it, and
 * redraws itself on every animation frame while started.
 */
package com.pro.appal.suols.smarttools.loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class LoadingDrawable extends Drawable implements Animatable {

  /**
   * The renderer does all of the drawing and animating, and this drawable passes calls on to it.
   */
  private final LoadingRenderer mLoadingRender;

  /**
   * Given to the renderer so that its redraw and scheduling requests act on this drawable and
   * reach the view hosting it; the drawable argument d is ignored.
   */
  private final Callback mCallback = new Callback() {
    @Override
    public void invalidateDrawable(Drawable d) {
      invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable d, Runnable what, long when) {
      scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable d, Runnable what) {
      unscheduleSelf(what);
    }
  };

  public LoadingDrawable(LoadingRenderer loadingRender) {
    mLoadingRender = loadingRender;
    // Without this callback the renderer's animation frames would never redraw the view.
    mLoadingRender.setCallback(mCallback);
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // The renderer keeps its own copy of the bounds and draws inside it.
    mLoadingRender.setBounds(bounds);
  }

  @Override
  public void draw(Canvas canvas) {
    // Nothing is drawn until the drawable has a non-empty size.
    if (!getBounds().isEmpty()) {
      mLoadingRender.draw(canvas);
    }
  }

  @Override
  public void setAlpha(int alpha) {
    mLoadingRender.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    mLoadingRender.setColorFilter(cf);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void start() {
    mLoadingRender.start();
  }

  @Override
  public void stop() {
    mLoadingRender.stop();
  }

  @Override
  public boolean isRunning() {
    return mLoadingRender.isRunning();
  }

  @Override
  public int getIntrinsicHeight() {
    // The renderer's size, 56dp by default, cut to an int; at a density of 2.0 this is 112 pixels.
    return (int) mLoadingRender.mHeight;
  }

  @Override
  public int getIntrinsicWidth() {
    return (int) mLoadingRender.mWidth;
  }
}
