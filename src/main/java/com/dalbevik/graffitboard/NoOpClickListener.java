package com.dalbevik.graffitboard;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
  final GraffitiPad pad;

  NoOpClickListener(GraffitiPad pad) {
    this.pad = pad;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Nothing to do: the dialog closes by itself.
  }
}
