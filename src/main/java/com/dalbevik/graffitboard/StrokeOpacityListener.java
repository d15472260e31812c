/*
 * Stores a picked opacity in settings, applies it as the sketchpad paint's alpha, then hides the
 * tool panel.
 */
package com.dalbevik.graffitboard;

import com.dalbevik.callback.IntCallback;

final class StrokeOpacityListener implements IntCallback {
  final GraffitiPad pad;

  StrokeOpacityListener(GraffitiPad pad) {
    this.pad = pad;
  }

  @Override
  public final void onIndex(int opacity) {
    pad.settings.saveInt("com.dalbevik.smartdraw.stroke_opacity", opacity);
    pad.sketchpad.getPaint().setAlpha(opacity);

    pad.hideToolPanel();
  }
}
