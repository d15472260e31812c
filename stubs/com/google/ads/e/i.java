/*
 * Stand-in for the ad SDK's logger, whose d(String) the state base class y calls. It writes to
 * android.util.Log. See the README.
 */
package com.google.ads.e;

import android.util.Log;

public final class i {
  private i() {
  }

  public static void d(String message) {
    Log.d("Ads", message);
  }
}
