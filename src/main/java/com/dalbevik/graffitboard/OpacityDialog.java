/*
 * Seek-bar dialog whose value is a paint alpha. With a minimum of 0, the bar's progress equals the
 * opacity, and OK passes it to the opacity listener.
 */
package com.dalbevik.graffitboard;

import android.content.Context;

import com.dalbevik.callback.IntCallback;

/**
 * Brush opacity dialog, 0 to 255.
 */
public final class OpacityDialog extends SeekBarDialog {
  public OpacityDialog(Context context) {
    super(context, R.string.stroke_opacity, 0, 255);
  }

  public final void setOpacity(int opacity) {
    setValue(opacity);
  }

  public final void setOpacityListener(IntCallback listener) {
    this.listener = listener;
  }
}
