/*
 * Dialog button handler that finishes the pad whatever the button index is, which ends the drawing
 * screen.
 */
package com.dalbevik.graffitboard;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
  final GraffitiPad pad;

  ExitConfirmListener(GraffitiPad pad) {
    this.pad = pad;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    pad.finish();
  }
}
