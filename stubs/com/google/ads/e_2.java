/*
 * Stand-in for the ad SDK's failure reason, handed to c_2.a(e_2). There is no ad SDK in this
 * build; see the README.
 */
package com.google.ads;

public enum e_2 {
  NETWORK_ERROR("No ad network is reachable");

  private final String description;

  e_2(String description) {
    this.description = description;
  }

  @Override
  public String toString() {
    return description;
  }
}
