/*
 * Checks the pad's ad refresh under Robolectric. The first load shows an error toast, one more
 * interval shows a second toast, and after the pad is destroyed no further attempts appear.
 */
package com.dalbevik.graffitboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  @Test
  public void refreshAsksForAnAdShowsTheFailureAndStopsWithThePad() {
    ActivityController<GraffitiPad> controller = Pads.startController();
    assertEquals("Error: No ad network is reachable", ShadowToast.getTextOfLatestToast());
    assertEquals(1, ShadowToast.shownToastCount());

    ShadowLooper.idleMainLooper(AdRefreshTask.REFRESH_INTERVAL, TimeUnit.MILLISECONDS);
    assertEquals(2, ShadowToast.shownToastCount());

    controller.pause().stop().destroy();
    // Three more intervals pass with no new toast, which shows the refresh stopped along with the
    // pad.
    ShadowLooper.idleMainLooper(3 * AdRefreshTask.REFRESH_INTERVAL, TimeUnit.MILLISECONDS);
    assertEquals(2, ShadowToast.shownToastCount());
  }
}
