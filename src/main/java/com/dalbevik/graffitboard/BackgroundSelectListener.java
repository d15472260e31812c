package com.dalbevik.graffitboard;

import com.dalbevik.callback.BoolIntCallback;

final class BackgroundSelectListener implements BoolIntCallback {
  final GraffitiPad pad;

  BackgroundSelectListener(GraffitiPad pad) {
    this.pad = pad;
  }

  @Override
  public final void onStateChanged(boolean isColor, int colorId) {
    // The drawing bitmap is transparent where nothing is drawn, so the background shows there.
    if (isColor)
      pad.sketchpad.setBackgroundColor(colorId);
    else
      pad.sketchpad.setBackgroundResource(colorId);

    pad.hideToolPanel();
  }
}
