package com.pro.appal.suols.smarttools.loading;

import android.content.Context;

public final class DensityUtil {

  private DensityUtil() {
  }

  /**
   * Pixels for a size in dp on this screen.
   */
  public static float dip2px(Context context, float dpValue) {
    return dpValue * context.getResources().getDisplayMetrics().density;
  }
}
