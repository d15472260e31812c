/*
 * Helpers that let the tests start the pad the way the app does and drive it with clicks, touches
 * and looper idling. startController runs Launcher, advances the main looper past its 3-second
 * wait, and builds GraffitiPad from the intent Launcher started. click and drag idle the main
 * looper once they finish, so work posted by the pad runs before a test asserts. picture renders
 * the sketchpad into a bitmap that tests can read pixel by pixel.
 */
package com.dalbevik.graffitboard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dalbevik.utils.SmartDrawPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Starts the pad as the app does, and touches and reads it as a user would. */
final class Pads {
  private Pads() {
  }

  static ActivityController<GraffitiPad> startController() {
    Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    // Without this 3-second advance nothing has been started yet; StartTest shows that at 2.9 s no
    // activity has been started.
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    Intent intent = shadowOf(launcher).getNextStartedActivity();
    return Robolectric.buildActivity(GraffitiPad.class, intent).setup();
  }

  static GraffitiPad start() {
    return startController().get();
  }

  static SmartDrawPreferences settings() {
    return new SmartDrawPreferences(RuntimeEnvironment.getApplication());
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void click(GraffitiPad pad, int id) {
    pad.findViewById(id).performClick();
    // Idling runs what the click posted, such as showing a dialog, before the caller looks for it.
    idle();
  }

  static void touch(View view, int action, float x, float y) {
    // The down and event times are both zero, so every event of a drag carries the same timestamp;
    // recycle returns the event to the pool once it has been dispatched.
    MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }

  /** A drag in ten steps from (x0, y0) to (x1, y1). */
  static void drag(View view, float x0, float y0, float x1, float y1) {
    touch(view, MotionEvent.ACTION_DOWN, x0, y0);
    for (int i = 1; i <= 10; i++)
      touch(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
    touch(view, MotionEvent.ACTION_UP, x1, y1);
    idle();
  }

  /** What the sketchpad shows: its background with the picture on top. */
  static Bitmap picture(GraffitiPad pad) {
    View view = pad.sketchpad;
    // The view must already be laid out, because createBitmap rejects a width or height of zero.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    // View.draw paints the background first and then the content, which gives the layered result.
    view.draw(new Canvas(bitmap));
    return bitmap;
  }
}
