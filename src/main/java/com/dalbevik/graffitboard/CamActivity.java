/*
 * Shows a live preview from a back-facing camera on a SurfaceView and takes a JPEG picture. After
 * a capture it sets RESULT_OK with a CAPTURED extra, and RESULT_CANCELED otherwise. The camera is
 * opened in onResume and released in onPause. previewReady marks that sizes were applied and gates
 * startPreviewIfReady, while previewing gates capture and stopPreview.
 */
package com.dalbevik.graffitboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

public class CamActivity extends HomeActivity {
  private SurfaceView previewView=null;
  SurfaceHolder previewHolder=null;
  Camera camera=null;
  boolean previewing=false;
  boolean previewReady=false;
  private boolean captured = false;

  SurfaceHolder.Callback onSurfaceCallback = new CameraSurfaceCallback(this);
  Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);

  public static Bitmap decodeSampledBitmap(String path) {
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds=true;
    BitmapFactory.decodeFile(path, options);

    int height=options.outHeight;
    int width=options.outWidth;

    int maxW=900;
    int maxH=0;

    int inSampleSize=1;
    // With maxH at zero this test holds for any positive height, and heightRatio becomes
    // Math.round of infinity, which is Integer.MAX_VALUE, so widthRatio is chosen.
    if (height>maxH || width>maxW) {
        final int heightRatio=Math.round((float)height / (float)maxH);
        final int widthRatio=Math.round((float)width / (float)maxW);
        // Example: width 3600 gives 4, a quarter-size decode; width 400 gives 0, which
        // BitmapFactory treats like 1.
        inSampleSize=heightRatio < widthRatio ? heightRatio : widthRatio;
    }

    options.inSampleSize=inSampleSize;
    // Reset so the second decode returns pixels, not just bounds.
    options.inJustDecodeBounds=false;
    return BitmapFactory.decodeFile(path, options);
  }

  /**
   * Lets onResume restart the preview without reconfiguring, once setupPreview has applied sizes
   * and a camera is open.
   */
  final void startPreviewIfReady() {
    if (previewReady && camera != null) {
        camera.startPreview();
        previewing=true;
    }
  }

  // Attaches the surface and, once, picks the largest preview size that fits it
  static void setupPreview(CamActivity activity, int width, int height) {
    Camera.Size pictureSize = null;
    if (activity.camera != null && activity.previewHolder.getSurface() != null) {
      try {
        // A failure is logged and shown as a toast, but size selection below still runs.
        activity.camera.setPreviewDisplay(activity.previewHolder);
      } catch (Throwable t) {
        Log.e("PreviewDemo-surfaceCallback", "Exception in setPreviewDisplay()", t);
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
      }

      // previewReady is never cleared, so sizes are applied only once.
      if (!activity.previewReady) {
        Camera.Parameters parameters = activity.camera.getParameters();
        Camera.Size previewSize = null;
        // Keeps the largest-area size that fits the surface; for 800x480 among 1280x720, 800x480
        // and 640x480 it picks 800x480.
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
          if (size.width <= width && size.height <= height) {
            if (previewSize == null) {
              previewSize = size;
              continue;
            }
            int area = previewSize.width * previewSize.height;
            if (size.width * size.height > area) {
              previewSize = size;
            }
          }
        }

        // Picture size is the smallest-area supported size, not bounded by the surface.
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
          if (pictureSize == null) {
            pictureSize = size;
            continue;
          }
          int area = pictureSize.width * pictureSize.height;
          if (size.width * size.height < area) {
            pictureSize = size;
          }
        }

        // If no preview size fits, nothing is applied and previewReady stays false, so later calls
        // retry.
        if (previewSize != null && pictureSize != null) {
          parameters.setPreviewSize(previewSize.width, previewSize.height);
          parameters.setPictureSize(pictureSize.width, pictureSize.height);
          parameters.setPictureFormat(ImageFormat.JPEG);
          activity.camera.setParameters(parameters);
          activity.previewReady = true;
        }
      }
    }
  }

  static void markPreviewing(CamActivity activity) {
    activity.previewing = true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.camera_activity);

    previewView=(SurfaceView)findViewById(R.id.preview);
    previewHolder=previewView.getHolder();
    previewHolder.addCallback(onSurfaceCallback);
    previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
  }

  public void btn_capture(View v) {
    // takePicture stops the preview, so previewing is cleared to block repeated captures.
    if (previewing) {
      camera.takePicture(null, null, pictureCallback);
      captured = true;
      previewing = false;
    }
  }

  @Override
  public void finish() {
    if (captured) {
      Intent res = new Intent();
      res.putExtra("CAPTURED", true);
      setResult(Activity.RESULT_OK, res);
    } else {
      setResult(Activity.RESULT_CANCELED);
    }
    super.finish();
  }

  @Override
  public void onResume() { 
    super.onResume();

    // The CameraInfo lookup needs Gingerbread; older versions use the fallback below.
    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD) {
      Camera.CameraInfo camInfo = new Camera.CameraInfo();
      for (int i=0; i < Camera.getNumberOfCameras(); i++) {
        Camera.getCameraInfo(i, camInfo);
        if (camInfo.facing==Camera.CameraInfo.CAMERA_FACING_BACK) {
          camera = Camera.open(i);
          // Only the first back-facing camera is opened; onPause releases just that one.
          break;
        }
      }
    }

    // Fallback when no back-facing camera was found; open() without an index also picks a
    // back-facing camera.
    if (camera==null) camera=Camera.open();
    startPreviewIfReady();
  }

  @Override
  public void onPause() {
    if (previewing) {
      camera.stopPreview();
    }

    // Released on every pause so other apps can use the camera; previewReady is kept.
    camera.release();
    camera=null;
    previewing=false;
    super.onPause();
  }
}
