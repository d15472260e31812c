/*
 * Calls the launcher's launchPad when run, so that call can be posted or delayed on a handler.
 */
package com.dalbevik.graffitboard;

final class LaunchPadTask implements Runnable {
  final Launcher launcher;

  LaunchPadTask(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    launcher.launchPad();
  }
}
