/*
 * Reloads the pad's ad, then posts itself again on the pad's handler, so the reload repeats every
 * REFRESH_INTERVAL milliseconds (one minute).
 */
package com.dalbevik.graffitboard;

final class AdRefreshTask implements Runnable {
  static final long REFRESH_INTERVAL = 60000;
  final GraffitiPad pad;

  AdRefreshTask(GraffitiPad pad) {
    this.pad = pad;
  }

  @Override
  public final void run() {
    pad.adView.a.loadAd();
    pad.handler.postDelayed(this, REFRESH_INTERVAL);
  }
}
