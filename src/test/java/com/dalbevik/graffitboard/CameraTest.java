/*
 * Tests the camera screen. The pad's camera button opens it only after purchase, a captured JPEG
 * returns as the pad's background, backing out cancels, only the first back camera is opened, and
 * the preview size fits the surface.
 */
package com.dalbevik.graffitboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
  /**
   * Product id of the camera row that HomeActivity adds.
   */
  private static final String CAMERA = "com.dalbevik.smartdraw.camera";

  /** Opens the camera screen from the pad's button, the camera purchased. */
  private static CamActivity openCamera(GraffitiPad pad) {
    pad.database.markPurchased(CAMERA);
    Pads.click(pad, R.id.btn_camera);
    // Robolectric records the startActivityForResult call rather than starting the screen, so
    // CamActivity is built here from the recorded intent.
    ShadowActivity.IntentForResult started = shadowOf(pad).getNextStartedActivityForResult();
    assertEquals(CamActivity.class.getName(), started.intent.getComponent().getClassName());
    return Robolectric.buildActivity(CamActivity.class, started.intent).setup().get();
  }

  /** The fake surface holder has no Surface, as a device's has: this one lends it one. */
  private static ShadowSurfaceView.FakeSurfaceHolder giveSurface(CamActivity cam) {
    ShadowSurfaceView.FakeSurfaceHolder fake =
            shadowOf((SurfaceView) cam.findViewById(R.id.preview)).getFakeSurfaceHolder();
    Surface surface = new Surface();
    // A dynamic proxy answers getSurface with the new Surface and forwards every other call to the
    // fake holder.
    cam.previewHolder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
            new Class<?>[]{SurfaceHolder.class},
            (proxy, method, args) -> method.getName().equals("getSurface") ? surface : method.invoke(fake, args));
    return fake;
  }

  private static void returnTo(GraffitiPad pad, CamActivity cam) {
    // Back on a device ends in finish(); Robolectric's onBackPressed skips the override.
    cam.finish();
    // Delivers the camera screen's result code and data to the pad as a returning activity would.
    shadowOf(pad).receiveResult(new Intent(pad, CamActivity.class), shadowOf(cam).getResultCode(),
            shadowOf(cam).getResultIntent());
  }

  @Test
  public void cameraButtonOpensNothingUntilPurchased() {
    GraffitiPad pad = Pads.start();
    assertFalse(pad.database.isPurchased(CAMERA));
    Pads.click(pad, R.id.btn_camera);
    assertNull(shadowOf(pad).getNextStartedActivity());
  }

  @Test
  public void capturedPhotoBecomesThePadsBackground() {
    GraffitiPad pad = Pads.start();
    CamActivity cam = openCamera(pad);
    // The surface change runs CameraSurfaceCallback, which sets up the preview and starts it.
    giveSurface(cam).emitSurfaceChanged(PixelFormat.RGB_565, 640, 480);
    assertTrue(shadowOf(cam.camera).isPreviewing());
    assertEquals(640, cam.camera.getParameters().getPreviewSize().width);

    Camera camera = cam.camera;
    cam.findViewById(R.id.btn_capture).performClick();
    // A device's camera hands over a real JPEG.
    Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    photo.eraseColor(Color.BLUE);
    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
    photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
    // Calling the callback directly writes the JPEG to tempFile and restarts the preview.
    cam.pictureCallback.onPictureTaken(jpeg.toByteArray(), camera);
    assertTrue(cam.previewing && shadowOf(camera).isPreviewing());

    returnTo(pad, cam);
    assertEquals(Activity.RESULT_OK, shadowOf(cam).getResultCode());
    Bitmap background = ((BitmapDrawable) pad.sketchpad.getBackground()).getBitmap();
    assertEquals(64, background.getWidth());
    // JPEG compression shifts colours slightly, so blue is checked with a margin rather than
    // exactly.
    assertTrue(Color.blue(background.getPixel(32, 24)) > 240 && Color.red(background.getPixel(32, 24)) < 15);
  }

  @Test
  public void backWithoutCaptureLeavesTheBackground() {
    GraffitiPad pad = Pads.start();
    CamActivity cam = openCamera(pad);
    returnTo(pad, cam);
    assertEquals(Activity.RESULT_CANCELED, shadowOf(cam).getResultCode());
    // With a cancelled result the pad's view keeps its null background.
    assertNull(pad.sketchpad.getBackground());
  }

  @Test
  public void onlyTheFirstBackCameraIsOpened() {
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    // Two back-facing cameras, with ids 0 and 1.
    ShadowCamera.addCameraInfo(0, back);
    ShadowCamera.addCameraInfo(1, back);
    openCamera(Pads.start());
    // A second one opened over the first would leave the first never released.
    assertEquals(0, ShadowCamera.getLastOpenedCameraId());
  }

  @Test
  public void previewTakesTheLargestSizeThatFitsTheSurface() {
    CamActivity cam = openCamera(Pads.start());
    ShadowSurfaceView.FakeSurfaceHolder holder = giveSurface(cam);
    // A 640 by 480 preview would not fit a 600 by 460 surface, so the expected choice is 320 by
    // 240.
    holder.emitSurfaceChanged(PixelFormat.RGB_565, 600, 460);
    Camera.Size size = cam.camera.getParameters().getPreviewSize();
    assertEquals(320, size.width);
    assertEquals(240, size.height);
  }
}
