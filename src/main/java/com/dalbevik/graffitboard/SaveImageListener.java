/*
 * Saves the picture when the dialog button is pressed, by running a new SaveImageTask with the
 * stored image name or TEMP.
 */
package com.dalbevik.graffitboard;

import android.content.DialogInterface;

final class SaveImageListener implements DialogInterface.OnClickListener {
  final GraffitiPad pad;

  SaveImageListener(GraffitiPad pad) {
    this.pad = pad;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    new SaveImageTask(pad).execute(new String[]{pad.settings.loadString("com.dalbevik.smartdraw.image_name", "TEMP")});
  }
}
