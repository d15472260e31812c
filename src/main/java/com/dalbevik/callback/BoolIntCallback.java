/*
 * Listener interface that receives a boolean state together with an int position.
 */
package com.dalbevik.callback;

public interface BoolIntCallback {
  public void onStateChanged(boolean state, int pos);
}
