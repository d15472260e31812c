/*
 * Stand-in for the ad SDK's ad view: just the members GraffitiPad and AdRefreshTask call. There is
 * no ad network here, so every load reports NETWORK_ERROR to the listener and no ad is ever
 * loaded. See the README.
 */
package com.google.ads;

import android.app.Activity;

public final class j {
  /** The ad's controller. */
  public final Controller a;

  public j(Activity activity, String adUnitId) {
    a = new Controller();
  }

  public static final class Controller {
    private final State state = new State();
    private boolean loaded;

    /** The ad's state, which holds the listener. */
    public State e() {
      return state;
    }

    /** Whether an ad is loaded and ready to show. */
    public boolean n() {
      return loaded;
    }

    /** Shows the loaded ad; without one there is nothing to show. */
    public void v() {
    }

    /** Asks for an ad. With no network the listener hears of the failure. */
    public void loadAd() {
      loaded = false;
      c_2 listener = state.o.listener;
      if (listener != null) listener.a(e_2.NETWORK_ERROR);
    }
  }

  public static final class State extends com.google.ads.e.y {
    public final ListenerHolder o = new ListenerHolder();
  }

  public static final class ListenerHolder {
    c_2 listener;

    public void a(c_2 listener) {
      this.listener = listener;
    }
  }
}
