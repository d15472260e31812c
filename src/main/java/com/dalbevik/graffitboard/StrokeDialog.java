package com.dalbevik.graffitboard;

import android.content.Context;

import com.dalbevik.callback.IntCallback;

/**
 * Stroke size dialog, 1 to 100: a size of 0 would draw nothing.
 */
public final class StrokeDialog extends SeekBarDialog {
  public StrokeDialog(Context context) {
    super(context, R.string.stroke_size, 1, 100);
  }

  public final void setStrokeSize(int size) {
    setValue(size);
  }

  public final void setStrokeListener(IntCallback listener) {
    this.listener = listener;
  }
}
