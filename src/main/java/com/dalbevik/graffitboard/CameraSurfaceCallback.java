package com.dalbevik.graffitboard;

import android.view.SurfaceHolder;

final class CameraSurfaceCallback implements SurfaceHolder.Callback {
  final CamActivity activity;

  CameraSurfaceCallback(CamActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void surfaceCreated(SurfaceHolder holder) {
    // The preview is set up once the surface has its size, in surfaceChanged.
  }

  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    CamActivity.setupPreview(activity, width, height);
    activity.startPreviewIfReady();
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder holder) {
    // The camera is stopped and released in onPause.
  }
}
