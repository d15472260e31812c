/*
 * When the dialog button is pressed, runs the given save task with the stored image name, or with
 * TEMP if no name has been stored.
 */
package com.dalbevik.graffitboard;

import android.content.DialogInterface;

final class SaveConfirmListener implements DialogInterface.OnClickListener {
  final GraffitiPad pad;
  final SaveImageTask task;

  SaveConfirmListener(GraffitiPad pad, SaveImageTask task) {
    this.pad = pad;
    this.task = task;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    task.execute(new String[]{pad.settings.loadString("com.dalbevik.smartdraw.image_name", "TEMP")});
  }
}
