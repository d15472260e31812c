/*
 * Stores the picked stroke size so later pads start with it, applies the size to the drawing view
 * and hides the tool panel.
 */
package com.dalbevik.graffitboard;

import com.dalbevik.callback.IntCallback;

final class StrokeSizeListener implements IntCallback {
  final GraffitiPad pad;

  StrokeSizeListener(GraffitiPad pad) {
    this.pad = pad;
  }

  @Override
  public final void onIndex(int size) {
    pad.settings.saveInt("com.dalbevik.smartdraw.stroke_size", size);
    pad.sketchpad.setStrokeSize(size);

    pad.hideToolPanel();
  }
}
