package com.dalbevik.graffitboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see the README): runs the app as Android would, from Launcher through the
 * 3-second splash into the activity it starts, prints that activity's name and writes what it
 * shows to target/screen.png. Kept out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() throws Exception {
    Activity launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    Intent next = shadowOf(launcher).getNextStartedActivity();
    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
    Activity shown = Robolectric.buildActivity(type, next).setup().get();
    System.out.println("Showing: " + shown.getClass().getSimpleName());

    View screen = shown.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    FileOutputStream out = new FileOutputStream("target/screen.png");
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    out.close();
  }
}
