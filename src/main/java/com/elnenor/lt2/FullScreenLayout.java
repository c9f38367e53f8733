/*
 * Provides a ViewGroup whose default layout params fill the parent and which lays every child over
 * its full bounds.
 */
package com.elnenor.lt2;

import android.content.Context;
import android.view.ViewGroup;

/**
 *  Full Screen Layout
 */
public final class FullScreenLayout extends ViewGroup {

  // Parameters generator
  @Override
  public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
    return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  // Set Children sizes
  @Override
  public final void onLayout(boolean c, int l, int t, int r, int b) {
    for (int i=0; i < getChildCount(); i++) {
      // Each child starts at the origin with size r-l by b-t; for example, bounds 100..500 give a
      // width of 400.
      getChildAt(i).layout(0, 0, r-l, b-t);
    }
  }

  // Constructor
  public FullScreenLayout(Context c) {
    super(c);
  }
}
