/*
 * Listener interface taking an int position then a boolean, the reverse order of BoolIntCallback.
 */
package com.dalbevik.callback;

public interface IntBoolCallback {
  public void onValueChanged(int pos, boolean state);
}
