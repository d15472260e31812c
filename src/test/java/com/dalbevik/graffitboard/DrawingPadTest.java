/*
 * Tests drawing on the pad's view with Robolectric. It covers marker strokes in the saved colour,
 * size and opacity, drawing into a loaded bitmap, spray scatter, blur and emboss filters, the
 * eraser outline, tool selection, panel toggling, delete, and the small-move threshold.
 */
package com.dalbevik.graffitboard;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DrawingPadTest {
  /**
   * Counts pixels with non-zero alpha in the half-open box from left,top to right,bottom. The
   * picture is transparent wherever nothing is drawn.
   */
  private static int countPainted(Bitmap bitmap, int left, int top, int right, int bottom) {
    int count = 0;
    for (int x = left; x < right; x++)
      for (int y = top; y < bottom; y++)
        if (Color.alpha(bitmap.getPixel(x, y)) != 0) count++;
    return count;
  }

  @Test
  public void markerDrawsAStrokeInTheSavedColourSizeAndOpacity() {
    Pads.settings().saveInt("com.dalbevik.smartdraw.paintcolor", Color.BLUE);
    Pads.settings().saveInt("com.dalbevik.smartdraw.stroke_size", 10);
    Pads.settings().saveInt("com.dalbevik.smartdraw.stroke_opacity", 128);
    GraffitiPad pad = Pads.start();
    // A fresh pad starts as saved; the drag below must clear the flag.
    assertTrue(pad.imageSaved);

    Pads.drag(pad.sketchpad, 50, 100, 250, 100);
    Bitmap picture = Pads.picture(pad);
    int middle = picture.getPixel(150, 100);
    // Alpha 128 with 2 of slack for blending. Size 10 gives a half width of 5, so y 103 is painted
    // and y 108 is not.
    assertEquals(128, Color.alpha(middle), 2);
    assertEquals(255, Color.blue(middle));
    assertEquals(0, Color.red(middle));
    assertNotEquals(0, Color.alpha(picture.getPixel(150, 103)));
    assertEquals(0, Color.alpha(picture.getPixel(150, 108)));
    assertFalse(pad.imageSaved);
  }

  @Test
  public void strokesGoIntoALoadedImage() {
    GraffitiPad pad = Pads.start();
    // A bitmap the size of the view; the stroke must land in this very object as well as in the
    // picture.
    Bitmap image = Bitmap.createBitmap(pad.sketchpad.getWidth(), pad.sketchpad.getHeight(), Bitmap.Config.ARGB_8888);
    pad.sketchpad.setBitmapImage(image);
    Pads.drag(pad.sketchpad, 50, 100, 250, 100);
    assertEquals(Color.RED, image.getPixel(150, 100));
    assertEquals(Color.RED, Pads.picture(pad).getPixel(150, 100));
  }

  @Test
  public void sprayScattersPointsAroundTheFinger() {
    Pads.settings().saveInt("com.dalbevik.smartdraw.stroke_size", 20);
    GraffitiPad pad = Pads.start();
    Pads.click(pad, R.id.btn_spray);
    // Stroke size 20 gives a spray radius of 20 / 4 = 5.
    assertEquals(5f, pad.sketchpad.sprayRadius, 0);

    Pads.touch(pad.sketchpad, MotionEvent.ACTION_DOWN, 150, 150);
    Pads.touch(pad.sketchpad, MotionEvent.ACTION_UP, 150, 150);
    // Idles the looper so any posted drawing has run before the picture is read.
    Pads.idle();
    Bitmap picture = Pads.picture(pad);
    // More than 20 pixels are painted within 10 of the touch. The ring between the 25 and 40 pixel
    // boxes is empty, so the scatter stays near the finger.
    assertTrue(countPainted(picture, 140, 140, 160, 160) > 20);
    assertEquals(0, countPainted(picture, 110, 110, 190, 190) - countPainted(picture, 125, 125, 175, 175));
  }

  @Test
  public void blurAndEmbossDrawStrokesWithTheirMaskFilter() {
    GraffitiPad pad = Pads.start();
    Pads.click(pad, R.id.btn_blur);
    assertTrue(pad.sketchpad.getPaint().getMaskFilter() instanceof BlurMaskFilter);
    Pads.drag(pad.sketchpad, 50, 100, 250, 100);
    // The default size is 20: a blurred stroke reaches past its 10 px half width, softly.
    int edge = Pads.picture(pad).getPixel(150, 113);
    // At y 113, 3 pixels past the half width, alpha is strictly between 0 and 255, which shows a
    // soft edge.
    assertTrue(Color.alpha(edge) > 0 && Color.alpha(edge) < 255);

    Pads.click(pad, R.id.btn_emboss);
    assertTrue(pad.sketchpad.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
    Pads.drag(pad.sketchpad, 50, 200, 250, 200);
    // Emboss is only checked to paint something around the middle of the second stroke.
    assertTrue(countPainted(Pads.picture(pad), 140, 190, 160, 210) > 0);
  }

  @Test
  public void eraserClearsItsSquareOutlinedTwentyPixelsWide() {
    // Size 60 gives a red band from y 90 to 150 for the eraser to cut into.
    Pads.settings().saveInt("com.dalbevik.smartdraw.stroke_size", 60);
    GraffitiPad pad = Pads.start();
    Pads.drag(pad.sketchpad, 50, 120, 250, 120);
    Pads.click(pad, R.id.btn_eraser);
    Pads.touch(pad.sketchpad, MotionEvent.ACTION_DOWN, 100, 100);
    Pads.touch(pad.sketchpad, MotionEvent.ACTION_MOVE, 100, 100);
    Pads.touch(pad.sketchpad, MotionEvent.ACTION_UP, 100, 100);

    // The 20 px rect below the finger, stroked 20 px wide with round joins: 90 to 130 across.
    Bitmap picture = Pads.picture(pad);
    // Inside 96 to 124 the band is cleared, and so are 92 and 128 within the 90 to 130 outline. 86
    // and 134, just outside it, keep the red band.
    assertEquals(0, countPainted(picture, 96, 96, 124, 124));
    assertEquals(0, picture.getPixel(92, 110));
    assertEquals(0, picture.getPixel(128, 110));
    assertEquals(Color.RED, picture.getPixel(86, 110));
    assertEquals(Color.RED, picture.getPixel(134, 110));
  }

  @Test
  public void onlyThePressedToolIsSelected() {
    GraffitiPad pad = Pads.start();
    Pads.click(pad, R.id.btn_spray);
    Pads.click(pad, R.id.btn_blur);
    // Pressing spray and then blur leaves blur as the only selected tool button.
    assertTrue(pad.findViewById(R.id.btn_blur).isSelected());
    for (int id : new int[]{R.id.btn_spray, R.id.btn_marker, R.id.btn_emboss, R.id.btn_eraser})
      assertFalse(pad.findViewById(id).isSelected());
  }

  @Test
  public void toolAndMenuButtonsShowAndHideTheirPanels() {
    GraffitiPad pad = Pads.start();
    // The tool button drives two panels and the menu button two others; each press toggles both
    // panels of its group.
    int[] tool = {R.id.left_top_panel, R.id.bottom_panel};
    int[] menu = {R.id.bottom_right_panel, R.id.right_bottom_panel};
    assertVisibility(pad, View.GONE, tool);
    Pads.click(pad, R.id.btn_tool);
    assertVisibility(pad, View.VISIBLE, tool);
    Pads.click(pad, R.id.btn_tool);
    assertVisibility(pad, View.GONE, tool);

    Pads.click(pad, R.id.btn_menu);
    assertVisibility(pad, View.VISIBLE, menu);
    Pads.click(pad, R.id.btn_menu);
    assertVisibility(pad, View.GONE, menu);

    // Choosing a tool from the open panel closes the panel and unselects the tool button.
    Pads.click(pad, R.id.btn_tool);
    Pads.click(pad, R.id.btn_marker);
    assertVisibility(pad, View.GONE, tool);
    assertFalse(pad.findViewById(R.id.btn_tool).isSelected());
  }

  private static void assertVisibility(GraffitiPad pad, int visibility, int[] panels) {
    // Idles for one second so the 200 ms panel animations finish. A shown panel must also have
    // grown from the 0 size it starts at.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    for (int id : panels) {
      View panel = pad.findViewById(id);
      assertEquals(visibility, panel.getVisibility());
      if (visibility == View.VISIBLE) assertTrue(panel.getHeight() > 0 && panel.getWidth() > 0);
    }
  }

  @Test
  public void deleteClearsThePictureAndStartsANewImage() throws Exception {
    GraffitiPad pad = Pads.start();
    // The current image name, compared after delete.
    String name = Pads.settings().loadString("com.dalbevik.smartdraw.image_name", null);
    Pads.drag(pad.sketchpad, 50, 100, 250, 100);
    // A short pause before delete, so the new image name can differ from the old one.
    Thread.sleep(2);
    Pads.click(pad, R.id.btn_delete);
    // After delete, no pixel is painted, a new name is stored and the picture counts as saved.
    assertEquals(0, countPainted(Pads.picture(pad), 0, 0, 300, 300));
    assertNotEquals(name, Pads.settings().loadString("com.dalbevik.smartdraw.image_name", null));
    assertTrue(pad.imageSaved);
  }

  @Test
  public void movesUnderFourPixelsOnBothAxesDrawNothing() {
    GraffitiPad pad = Pads.start();
    View view = pad.sketchpad;
    Pads.touch(view, MotionEvent.ACTION_DOWN, 100, 100);
    Pads.touch(view, MotionEvent.ACTION_MOVE, 103, 103);
    Pads.touch(view, MotionEvent.ACTION_UP, 103, 103);
    // Moving 3 pixels on both axes is below the threshold, so nothing is drawn, not even on UP.
    assertEquals(0, countPainted(Pads.picture(pad), 0, 0, 300, 300));

    Pads.touch(view, MotionEvent.ACTION_DOWN, 100, 100);
    Pads.touch(view, MotionEvent.ACTION_MOVE, 100, 104);
    Pads.touch(view, MotionEvent.ACTION_UP, 100, 104);
    // A move of 4 on one axis is enough, and it paints near the line from 100,100 to 100,104.
    assertTrue(countPainted(Pads.picture(pad), 90, 90, 110, 115) > 0);
  }
}
