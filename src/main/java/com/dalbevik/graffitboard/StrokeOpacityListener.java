package com.dalbevik.graffitboard;

import com.dalbevik.callback.IntCallback;

final class StrokeOpacityListener implements IntCallback {
  final GraffitiPad pad;

  StrokeOpacityListener(GraffitiPad pad) {
    this.pad = pad;
  }

  @Override
  public final void onIndex(int index) {
    pad.settings.saveInt("com.dalbevik.smartdraw.stroke_opacity", index);
    pad.sketchpad.getPaint().setAlpha(index);

    pad.hideToolPanel();
  }
}
