package com.dalbevik.graffitboard;

final class LauncherUpdateTask implements Runnable {
  final Launcher launcher;

  LauncherUpdateTask(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    launcher.launchPad();
  }
}
