/*
 * Draws a spinning loading arc as concentric rings, one per color, each thinner and further inset
 * than the one outside it. computeRender turns a progress value into shared angle and rotation
 * fields, and draw paints every ring from them. A listener rebases the angles and advances a
 * five-step rotation counter on each repeat, so one cycle joins the next without a jump. Instances
 * come only from Builder, whose positive values replace the context defaults.
 */
package com.pro.appal.suols.smarttools.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Interpolator;

public class WhorlLoadingRenderer extends LoadingRenderer {

  private static final Interpolator interpolator = new FastOutSlowInInterpolator();
  private static final int[] DEFAULT_COLORS = new int[]{
      Color.WHITE, Color.GREEN, Color.BLUE
  };

  private float startAngle;
  private float endAngle;
  private float baseStart;
  private float baseEnd;
  private float sweepAngle;
  private float rotation;
  /**
   * Counts 0 to 4 across repeats. Because it is a float, rotationStep / 5 in computeRender gives
   * 0, 0.2 … 0.8 rather than always 0.
   */
  private float rotationStep;

  private float strokeWidth;
  private float centerRadius;
  /**
   * Gap from the bounds to the outer arc, never below half the stroke width rounded up.
   */
  private float inset;

  private int[] colors;

  private final Paint paint = new Paint();

  private final RectF arcBounds = new RectF();
  private final RectF tempRect = new RectF();

  private final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
    @Override
    public void onAnimationRepeat(Animator animation) {
      super.onAnimationRepeat(animation);
      // The next cycle starts where this one's arc ended: both bases and startAngle take the
      // finished endAngle.
      resetBaseAngles();
      startAngle = endAngle;
      rotationStep = (rotationStep + 1) % 5;
    }

    @Override
    public void onAnimationStart(Animator animation) {
      super.onAnimationStart(animation);
      rotationStep = 0f;
    }
  };

  private WhorlLoadingRenderer(Context context) {
    super(context);

    initFromContext(context);
    initPaint();

    addRenderListener(animatorListener);
  }

  /**
   * The inset for ring index is the sum of strokeWidth/(i+1)*1.5 over the earlier rings. It is
   * truncated at each addition because the local is an int, so with a 5 px stroke ring 1 gets 7
   * and ring 2 gets 10. Returns the shared tempRect, which holds only until the next call.
   */
  private RectF computeArcRect(RectF origin, int index) {
    int inset = 0;
    for (int i = 0; i < index; ++i) {
      inset += strokeWidth / (i + 1f) * 1.5f;
    }
    int left = (int) (origin.left + inset);
    int top = (int) (origin.top + inset);
    int right = (int) (origin.right - inset);
    int bottom = (int) (origin.bottom - inset);

    tempRect.set(left, top, right, bottom);
    return tempRect;
  }

  /**
   * For a 100 × 100 size, centerRadius 25 and stroke 5: 50 − 25 = 25. That is above the floor of
   * ceil(2.5) = 3, so inset is 25.
   */
  private void computeInset(float width, float height) {
    float radius = Math.min(width, height) / 2f - centerRadius;
    float ceil = (float) Math.ceil(strokeWidth / 2f);
    inset = radius < ceil ? ceil : radius;
  }

  private void initFromContext(Context context) {
    colors = DEFAULT_COLORS;
    strokeWidth = DensityUtil.dip2px(context, 2.5f);
    centerRadius = DensityUtil.dip2px(context, 12.5f);

    computeInset(mWidth, mHeight);
  }

  /**
   * Zero, negative or empty builder values keep the defaults. Paint and inset are recomputed
   * afterwards because both depend on strokeWidth and size.
   */
  private void applyBuilder(Builder builder) {
    mWidth = builder.width > 0 ? builder.width : mWidth;
    mHeight = builder.height > 0 ? builder.height : mHeight;

    strokeWidth = builder.strokeWidth > 0 ? builder.strokeWidth : strokeWidth;
    centerRadius = builder.centerRadius > 0 ? builder.centerRadius : centerRadius;
    mDuration = builder.duration > 0 ? builder.duration : mDuration;
    colors = (builder.colors != null && builder.colors.length > 0) ? builder.colors : colors;

    initPaint();
    computeInset(mWidth, mHeight);
  }

  private void initPaint() {
    paint.setAntiAlias(true);
    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.ROUND);
  }

  private void resetBaseAngles() {
    baseStart = baseEnd = endAngle;
  }

  private void resetAngles() {
    baseStart = baseEnd = startAngle = endAngle = sweepAngle = 0f;
  }

  @Override
  protected void computeRender(float renderProgress) {

    // In the first half the start angle advances up to 216 degrees from baseStart, eased over
    // progress rescaled to 0..1. The second half moves the end angle by the same amount from
    // baseEnd.
    if (renderProgress <= 0.5f) {
      float stepStartAngle = 360 * 0.6f;
      startAngle = baseStart + stepStartAngle * interpolator.getInterpolation(
          renderProgress / 0.5f);
    }
    if (renderProgress > 0.5f) {
      float stepEndAngle = 360 * 0.6f;
      endAngle = baseEnd + stepEndAngle * interpolator.getInterpolation(
          (renderProgress - 0.5f) / 0.5f);
    }
    // When the two angles coincide, the previous sweep is kept.
    if (Math.abs(endAngle - startAngle) > 0) {
      sweepAngle = endAngle - startAngle;
    }

    // At step 2, progress 0 gives 1080 × 0.4 = 432 and progress 1 gives 648, exactly where step 3
    // starts, so the rotation is continuous between cycles.
    rotation = 216f * renderProgress + 1080f * (rotationStep / 5);
  }

  @Override
  protected void draw(Canvas canvas) {

    int saveCount = canvas.save();
    arcBounds.set(mBounds);
    arcBounds.inset(inset, inset);
    canvas.rotate(rotation, arcBounds.centerX(), arcBounds.centerY());

    // Ring i uses stroke strokeWidth/(i+1) and its own inset rectangle. Odd rings start 180
    // degrees opposite the even ones.
    if (sweepAngle != 0) {
      // setColor replaces the alpha that setAlpha gave, so each ring takes it back.
      int alpha = paint.getAlpha();
      for (int i = 0; i < colors.length; i++) {
        paint.setStrokeWidth(strokeWidth / (i + 1));
        paint.setColor(colors[i]);
        paint.setAlpha(alpha);
        canvas.drawArc(computeArcRect(arcBounds, i), i % 2 * 180 + startAngle, sweepAngle, false, paint);
      }
    }

    canvas.restoreToCount(saveCount);
  }

  @Override
  protected void reset() {
    resetAngles();
  }

  @Override
  protected void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  protected void setColorFilter(ColorFilter cf) {
    paint.setColorFilter(cf);
  }

  public static class Builder {
    private int width;
    private int height;
    private int strokeWidth;
    private int centerRadius;
    private Context context;
    private int duration;
    private int[] colors;

    public Builder(Context context) {
      this.context = context;
    }

    public WhorlLoadingRenderer build() {
      WhorlLoadingRenderer whorlLoadingRenderer = new WhorlLoadingRenderer(context);
      whorlLoadingRenderer.applyBuilder(this);

      return whorlLoadingRenderer;
    }

    public Builder setCenterRadius(int centerRadius) {
      this.centerRadius = centerRadius;
      return this;
    }

    public Builder setColors(int[] colors) {
      this.colors = colors;
      return this;
    }

    public Builder setDuration(int duration) {
      this.duration = duration;
      return this;
    }

    public Builder setHeight(int height) {
      this.height = height;
      return this;
    }

    public Builder setStrokeWidth(int strokeWidth) {
      this.strokeWidth = strokeWidth;
      return this;
    }

    public Builder setWidth(int width) {
      this.width = width;
      return this;
    }
  }

}
