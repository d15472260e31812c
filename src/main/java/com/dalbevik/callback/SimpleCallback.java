/*
 * Listener interface with one method, onDone, that takes no arguments.
 */
package com.dalbevik.callback;

public interface SimpleCallback {
  public void onDone();
}
