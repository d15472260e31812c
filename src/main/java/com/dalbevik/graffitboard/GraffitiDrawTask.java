/*
 * Holds one touch point and, when run, draws a spray burst at that point on the given view.
 */
package com.dalbevik.graffitboard;

final class GraffitiDrawTask implements Runnable {
  final GraffitiView view;
  final float x;
  final float y;

  GraffitiDrawTask(GraffitiView view, float x, float y) {
    this.view = view;
    this.x = x;
    this.y = y;
  }

  @Override
  public final void run() {
    view.drawSpray(x, y);
  }
}
