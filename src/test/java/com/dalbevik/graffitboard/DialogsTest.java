/*
 * Tests the colour, stroke size and opacity dialogs through the pad's buttons. It also tests the
 * colour picker's touch regions and saved state on a picker laid out at 400 by 400.
 */
package com.dalbevik.graffitboard;

import android.graphics.Color;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.dalbevik.utils.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
  /**
   * Sets the latest dialog's bar to a raw progress and presses OK. The dialog adds its minimum, so
   * progress 0 in the stroke dialog gives size 1.
   */
  private static void setBar(int value) {
    ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seek_value)).setProgress(value);
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
  }

  /**
   * Measures and lays out a standalone picker at exactly 400 by 400, so touch offsets from its
   * centre at 200,200 are known.
   */
  private static ColorPicker laidOutPicker() {
    ColorPicker picker = new ColorPicker(RuntimeEnvironment.getApplication());
    picker.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
    picker.layout(0, 0, 400, 400);
    return picker;
  }

  @Test
  public void pickedColourDrawsTheNextStrokeAndIsKept() {
    Pads.settings().saveInt("com.dalbevik.smartdraw.paintcolor", Color.BLUE);
    GraffitiPad pad = Pads.start();
    Pads.click(pad, R.id.btn_color);
    ColorDialog dialog = (ColorDialog) ShadowDialog.getLatestDialog();
    ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.color_picker);
    // The dialog opens on the saved paint colour.
    assertEquals(Color.BLUE, picker.getColor());

    // Two touches on the picker; the test only needs the resulting colour to differ from blue.
    Pads.touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 2 + 10, picker.getHeight() / 2);
    Pads.touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() - 20, picker.getHeight() / 2);
    int picked = picker.getColor();
    assertNotEquals(Color.BLUE, picked);
    dialog.findViewById(R.id.btn_ok).performClick();
    assertFalse(dialog.isShowing());

    Pads.drag(pad.sketchpad, 50, 100, 250, 100);
    assertEquals(picked, Pads.picture(pad).getPixel(150, 100));
    // A newly started pad reads the saved colour back into its paint.
    assertEquals(picked, Pads.start().sketchpad.getPaint().getColor());
  }

  @Test
  public void pickedStrokeSizeIsTheMarkerWidthAndTheSprayRadius() {
    GraffitiPad pad = Pads.start();
    Pads.click(pad, R.id.btn_strokeSize);
    setBar(0);
    // Progress 0 is stored as size 1, the stroke dialog's minimum.
    assertEquals(1, Pads.settings().loadInt("com.dalbevik.smartdraw.stroke_size", 0));
    Pads.click(pad, R.id.btn_strokeSize);
    // Progress 5 gives size 6. A 6 pixel stroke on y 100 spans about 97 to 103, so y 101 is red
    // and y 105 is empty.
    setBar(5);
    Pads.drag(pad.sketchpad, 50, 100, 250, 100);
    assertEquals(Color.RED, Pads.picture(pad).getPixel(150, 101));
    assertEquals(0, Pads.picture(pad).getPixel(150, 105));

    Pads.click(pad, R.id.btn_spray);
    Pads.click(pad, R.id.btn_strokeSize);
    // Progress 39 gives size 40, and the spray radius is a quarter of that, 10.
    setBar(39);
    assertEquals(10f, pad.sketchpad.sprayRadius, 0);
  }

  @Test
  public void pickedOpacityIsTheNextStrokesAlpha() {
    GraffitiPad pad = Pads.start();
    Pads.click(pad, R.id.btn_strokeOpacity);
    // The opacity minimum is 0, so progress 100 means alpha 100; the tolerance of 1 allows for
    // rounding when blending.
    setBar(100);
    Pads.drag(pad.sketchpad, 50, 100, 250, 100);
    assertEquals(100, Color.alpha(Pads.picture(pad).getPixel(150, 100)), 1);
  }

  @Test
  public void wheelTouchSetsHueAndSaturationArcTouchSetsValue() {
    ColorPicker picker = laidOutPicker();
    // Width 400: wheel radius 116, value arc from 136 to 176 right of the centre.
    Pads.touch(picker, MotionEvent.ACTION_DOWN, 200 + 58, 200);
    float[] hsv = new float[3];
    Color.colorToHSV(picker.getColor(), hsv);
    // 58 pixels right of centre is half of the 116 radius, so saturation is 0.5. Touching straight
    // right gives hue 180, and value stays 1.
    assertEquals(180f, hsv[0], 1);
    assertEquals(0.5f, hsv[1], 0.02f);
    assertEquals(1f, hsv[2], 0);

    Pads.touch(picker, MotionEvent.ACTION_DOWN, 200, 200 + 150);
    Color.colorToHSV(picker.getColor(), hsv);
    assertEquals(1f, hsv[2], 0.01f);
    // Three touches 150 pixels out, inside the 136 to 176 band. Below the centre the value stays
    // 1, to the right it becomes 0.5 with the hue kept, and to the left nothing changes.
    Pads.touch(picker, MotionEvent.ACTION_DOWN, 200 + 150, 200);
    Color.colorToHSV(picker.getColor(), hsv);
    assertEquals(0.5f, hsv[2], 0.01f);
    assertEquals(180f, hsv[0], 1);

    int before = picker.getColor();
    Pads.touch(picker, MotionEvent.ACTION_DOWN, 200 - 150, 200);
    assertEquals(before, picker.getColor());
  }

  @Test
  public void savedStateRestoresTheColour() {
    ColorPicker picker = laidOutPicker();
    picker.setColor(Color.rgb(10, 200, 30));
    int color = picker.getColor();
    // Hierarchy state is keyed by view id, so the saved picker and the recreated one both get id
    // 1.
    picker.setId(1);
    android.util.SparseArray<Parcelable> state = new android.util.SparseArray<>();
    picker.saveHierarchyState(state);
    ColorPicker recreated = laidOutPicker();
    recreated.setId(1);
    recreated.restoreHierarchyState(state);
    assertEquals(color, recreated.getColor());
  }
}
