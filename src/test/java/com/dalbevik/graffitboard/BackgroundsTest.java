/*
 * Tests the background grid against the product database. Built-in cells change what lies under
 * the strokes, a database background applies only once purchased, and addProduct and markPurchased
 * keep their rules.
 */
package com.dalbevik.graffitboard;

import android.graphics.Color;
import android.widget.GridView;

import com.dalbevik.graffitboard.store.ItemType;
import com.dalbevik.graffitboard.store.ProductDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackgroundsTest {
  /**
   * Expected pixel colours of the drawables named beside them.
   */
  private static final int AMBER = Color.rgb(0xFF, 0xC1, 0x07); // drawable/watermark
  private static final int GREEN = Color.rgb(0x2E, 0x7D, 0x32); // drawable/bg_1

  /**
   * Opens the application's product database, so rows added here are seen by pads started
   * afterwards.
   */
  private static ProductDatabase database() {
    ProductDatabase database = new ProductDatabase(RuntimeEnvironment.getApplication());
    database.open();
    return database;
  }

  /** Opens the background grid on the pad and picks the cell at position. */
  private static BackgroundDialog pick(GraffitiPad pad, int position, int cells) {
    Pads.click(pad, R.id.btn_background);
    BackgroundDialog dialog = (BackgroundDialog) ShadowDialog.getLatestDialog();
    GridView grid = (GridView) dialog.findViewById(R.id.grid_backgrounds);
    assertEquals(cells, grid.getAdapter().getCount());
    assertEquals(80, grid.getChildAt(0).getHeight());
    // Clicks through the grid so ItemClickListener runs as it would for a tap.
    grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    return dialog;
  }

  @Test
  public void colourAndImageCellsBecomeTheBackgroundUnderTheDrawing() {
    GraffitiPad pad = Pads.start();
    Pads.drag(pad.sketchpad, 50, 100, 250, 100);
    assertFalse(pick(pad, 0, 5).isShowing());
    // Off the stroke at y 200 the picture shows cell 0's colour; on the stroke at y 100 the red
    // line stays on top.
    assertEquals(Color.parseColor("#6d5b4f"), Pads.picture(pad).getPixel(150, 200));
    assertEquals(Color.RED, Pads.picture(pad).getPixel(150, 100));

    pick(pad, 4, 5);
    assertEquals(GREEN, Pads.picture(pad).getPixel(150, 200));
    assertEquals(Color.RED, Pads.picture(pad).getPixel(150, 100));
  }

  @Test
  public void databaseBackgroundAppliesOnlyOncePurchased() {
    // Added unpurchased, so it becomes a sixth, locked cell after the five built-in ones.
    database().addProduct("Amber", "bg.amber", R.drawable.watermark, R.drawable.watermark, ItemType.ITEM_BACKGROUND);
    GraffitiPad pad = Pads.start();
    // The locked cell keeps the dialog open, and the pixel stays 0 because no background was set.
    assertTrue(pick(pad, 5, 6).isShowing());
    assertEquals(0, Pads.picture(pad).getPixel(150, 200));

    database().markPurchased("bg.amber");
    // A new pad is started so its dialog reads the purchased row.
    pad = Pads.start();
    assertFalse(pick(pad, 5, 6).isShowing());
    assertEquals(AMBER, Pads.picture(pad).getPixel(150, 200));
  }

  @Test
  public void productDatabaseRules() {
    // bg.one is added twice, with a purchase in between: the first row's ids and its purchase
    // survive. bg.unknown has no row, so marking it adds nothing, and the colour product stays out
    // of the background list.
    ProductDatabase database = database();
    database.addProduct("One", "bg.one", 1, 2, ItemType.ITEM_BACKGROUND);
    database.addProduct("Colour", "color.one", 3, 4, ItemType.ITEM_COLOR);
    database.addProduct("Two", "bg.two", 5, 6, ItemType.ITEM_BACKGROUND);
    database.markPurchased("bg.one");
    database.addProduct("One again", "bg.one", 7, 8, ItemType.ITEM_BACKGROUND);
    database.markPurchased("bg.unknown");

    List<Map> backgrounds = database.getProductsByType(ItemType.ITEM_BACKGROUND);
    assertEquals(2, backgrounds.size());
    // Ids 1 and 2, not 7 and 8, and IS_LOCKED 1 for the purchased row.
    assertEquals(1, backgrounds.get(0).get("COLOR_ID"));
    assertEquals(2, backgrounds.get(0).get("COLOR_THUMB"));
    assertEquals(1, backgrounds.get(0).get("IS_LOCKED"));
    assertEquals(5, backgrounds.get(1).get("COLOR_ID"));
    assertEquals(0, backgrounds.get(1).get("IS_LOCKED"));
    assertTrue(database.isPurchased("bg.one"));
    assertFalse(database.isPurchased("bg.unknown"));
    assertFalse(database.isPurchased("bg.two"));
  }
}
