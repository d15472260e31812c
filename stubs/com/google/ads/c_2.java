/*
 * Stand-in for the ad SDK's ad listener: only the two calls GraffitiPad implements. There is no
 * ad SDK in this build; see the README.
 */
package com.google.ads;

public interface c_2 {
  /** An ad was received. */
  void a();

  /** No ad could be loaded, for the given reason. */
  void a(e_2 reason);
}
