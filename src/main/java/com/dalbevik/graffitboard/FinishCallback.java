/*
 * Finishes the pad when the work it waits on reports that it is done.
 */
package com.dalbevik.graffitboard;

import com.dalbevik.callback.SimpleCallback;

final class FinishCallback implements SimpleCallback {
  final GraffitiPad pad;

  FinishCallback(GraffitiPad pad) {
    this.pad = pad;
  }

  @Override
  public final void onDone() {
    pad.finish();
  }
}
