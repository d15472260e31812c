package com.dalbevik.graffitboard;

import com.dalbevik.callback.IntCallback;

final class ColorSelectListener implements IntCallback {
  final GraffitiPad pad;

  ColorSelectListener(GraffitiPad pad) {
    this.pad = pad;
  }

  @Override
  public final void onIndex(int color) {
    pad.settings.saveInt("com.dalbevik.smartdraw.paintcolor", color);
    pad.sketchpad.getPaint().setColor(color);
    // setColor also sets the alpha, so the saved opacity is put back.
    pad.sketchpad.getPaint().setAlpha(pad.settings.loadInt("com.dalbevik.smartdraw.stroke_opacity", 255));

    pad.hideToolPanel();
  }
}
