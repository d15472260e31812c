/*
 * Tests of saving from GraffitiPad, each starting from a fresh pad with one horizontal stroke on a
 * white background. A save is confirmed or refused through the latest AlertDialog. The written
 * JPEG is then decoded and sampled at fixed pixels to check the stroke, the darkened watermark
 * band, the badge and the text. Other tests check that sharing saves and then offers the file, how
 * the back press asks about unsaved work, and that a failed save is reported. The file path comes
 * from the image name the pad stores in preferences.
 */
package com.dalbevik.graffitboard;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
  private GraffitiPad pad;

  @Before
  public void drawOnAWhiteBoard() {
    // The save runs its background work at once; onPostExecute waits for the main looper.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    pad = Pads.start();
    // A white background makes every untouched pixel read as level 255 in isGrey.
    pad.sketchpad.setBackgroundColor(Color.WHITE);
    // The stroke runs along y = 100 from x = 50 to x = 250, so (150, 100) lies on it and (150,
    // 200) does not.
    Pads.drag(pad.sketchpad, 50, 100, 250, 100);
  }

  /**
   * The image name is read again on each call, so the path follows whatever name the pad stored at
   * its last save. With no name stored, the concatenation gives "Painting_null.jpg".
   */
  private File saved() {
    return new File(pad.appDir + "/Painting_"
            + Pads.settings().loadString("com.dalbevik.smartdraw.image_name", null) + ".jpg");
  }

  private static void answer(int button) {
    // The latest dialog is the one shown most recently, so this must follow the click or back
    // press that opened it.
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    Pads.idle();
  }

  /**
   * Only red and blue are compared, each within 11 of the level, which leaves room for JPEG error.
   * For level 207, a red of 200 passes (off by 7) and 195 fails (off by 12).
   */
  private static boolean isGrey(int pixel, int level) {
    return Math.abs(Color.red(pixel) - level) < 12 && Math.abs(Color.blue(pixel) - level) < 12;
  }

  @Test
  public void saveYesWritesTheWatermarkedDrawingAndNoWritesNothing() {
    Pads.click(pad, R.id.btn_save);
    answer(AlertDialog.BUTTON_NEGATIVE);
    assertFalse(saved().exists());
    // Refusing writes no file and leaves the picture marked unsaved.
    assertFalse(pad.imageSaved);

    Pads.click(pad, R.id.btn_save);
    answer(AlertDialog.BUTTON_POSITIVE);
    assertTrue(pad.imageSaved);
    Bitmap image = BitmapFactory.decodeFile(saved().getPath());
    int w = image.getWidth();
    int h = image.getHeight();
    // A pixel on the stroke must be strongly red with almost no blue.
    assertTrue(Color.red(image.getPixel(150, 100)) > 240 && Color.blue(image.getPixel(150, 100)) < 20);
    assertTrue(isGrey(image.getPixel(150, 200), 255));
    // The band darkens the bottom 80 px by 48/255; the drawable sits at its left.
    assertTrue(isGrey(image.getPixel(w / 2, h - 5), 207));
    // h − 78 and h − 82 sit on either side of the band's top edge at h − 80, and 207 is 255 − 48.
    assertTrue(isGrey(image.getPixel(w / 2, h - 78), 207));
    assertTrue(isGrey(image.getPixel(w / 2, h - 82), 255));
    int badge = image.getPixel(20, h - 40);
    // The badge pixel must be high in red and green and low in blue, which untouched white (all
    // 255) fails.
    assertTrue(Color.red(badge) > 230 && Color.green(badge) > 170 && Color.blue(badge) < 60);
    // This counts near-white pixels in a 190 × 65 area inside the darkened band at the bottom
    // right. White there can only come from something drawn over the band, so more than 50 such
    // pixels shows the text is present.
    int text = 0;
    for (int x = w - 200; x < w - 10; x++)
      for (int y = h - 75; y < h - 10; y++)
        if (isGrey(image.getPixel(x, y), 255)) text++;
    assertTrue(text > 50);
  }

  @Test
  public void checkPlaystoreFlagSavesThePlainDrawing() {
    // With this flag stored, the saved file has neither the band nor the badge, so both sampled
    // points stay white.
    Pads.settings().saveFlag("com.dalbevik.smartdraw.check_playstore");
    Pads.click(pad, R.id.btn_save);
    answer(AlertDialog.BUTTON_POSITIVE);
    Bitmap image = BitmapFactory.decodeFile(saved().getPath());
    assertTrue(isGrey(image.getPixel(20, image.getHeight() - 40), 255));
    assertTrue(isGrey(image.getPixel(image.getWidth() / 2, image.getHeight() - 5), 255));
  }

  @Test
  public void shareSavesThenOffersTheFile() {
    // Sharing saves without any dialog, so the file exists right after the click.
    Pads.click(pad, R.id.btn_share);
    assertTrue(saved().exists());
    Intent chooser = shadowOf(pad).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/jpeg", send.getType());
    // The chooser wraps an ACTION_SEND of type image/jpeg whose stream is the file URI of the
    // saved picture.
    assertEquals(Uri.fromFile(saved()), send.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  @Test
  public void backWithAnUnsavedPictureAsks() {
    // The stroke from setup is unsaved, so the back press asks first; answering no finishes the
    // pad without writing a file.
    pad.onBackPressed();
    answer(AlertDialog.BUTTON_NEGATIVE);
    assertTrue(pad.isFinishing());
    assertFalse(saved().exists());

    // Calling the setup again replaces the pad field with a new pad and a new stroke, so the
    // second half works on an activity that is not finishing.
    drawOnAWhiteBoard();
    pad.onBackPressed();
    // The pad stays open while the question is pending; yes saves and then finishes it.
    assertFalse(pad.isFinishing());
    answer(AlertDialog.BUTTON_POSITIVE);
    assertTrue(saved().exists());
    assertTrue(pad.isFinishing());
  }

  @Test
  public void aFailedSaveIsReportedAndLeavesThePictureUnsaved() throws Exception {
    // Storage that can't be written: the folder would have to sit under a plain file.
    File blocker = new File(pad.getCacheDir(), "blocker");
    assertTrue(blocker.createNewFile());
    // No folder can be created under a plain file, so every write into this app directory fails.
    pad.appDir = blocker.getPath() + "/GraffitBoard";
    Pads.click(pad, R.id.btn_share);
    // The share fails to save, so no chooser is started.
    assertNull(shadowOf(pad).getNextStartedActivity());
    pad.onBackPressed();
    answer(AlertDialog.BUTTON_POSITIVE);
    // A failed save leaves the picture unsaved and keeps the pad open even though the user
    // answered yes.
    assertFalse(pad.imageSaved);
    assertFalse(pad.isFinishing());
    assertEquals("Error: the image could not be saved", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void backWithNothingUnsavedClosesAtOnce() {
    Pads.click(pad, R.id.btn_delete);
    // Reset forgets any dialog recorded so far, so the null check below concerns only the back
    // press.
    ShadowAlertDialog.reset();
    pad.onBackPressed();
    // After delete, the back press closes the pad at once and shows no question.
    assertTrue(pad.isFinishing());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }
}
