/*
 * Runs before the drawing view handles a touch: it marks the picture as unsaved and hides the tool
 * panel.
 */
package com.dalbevik.graffitboard;

import android.view.MotionEvent;
import android.view.View;

final class TouchResetListener implements View.OnTouchListener {
  final GraffitiPad pad;

  TouchResetListener(GraffitiPad pad) {
    this.pad = pad;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    pad.imageSaved = false;
    pad.hideToolPanel();
    // false lets GraffitiView's own onTouchEvent draw the touch.
    return false;
  }
}
