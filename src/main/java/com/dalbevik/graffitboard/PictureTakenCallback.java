package com.dalbevik.graffitboard;

import android.hardware.Camera;
import android.util.Log;

import java.io.FileOutputStream;

final class PictureTakenCallback implements Camera.PictureCallback {
  final CamActivity activity;

  PictureTakenCallback(CamActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPictureTaken(byte[] data, Camera camera) {
    // The JPEG goes to tempFile, where GraffitiPad reads it back as its background.
    try {
      FileOutputStream fos = new FileOutputStream(activity.tempFile);
      try {
        fos.write(data);
      } finally {
        fos.close();
      }
    } catch (Exception ex) {
      Log.e("PictureTakenCallback", "Cannot write the photo", ex);
    }
    // The preview stops on capture; restarting it lets the user take another.
    camera.startPreview();
    CamActivity.markPreviewing(activity);
  }
}
