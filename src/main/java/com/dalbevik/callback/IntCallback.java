/*
 * Single-method listener interface that receives one int value.
 */
package com.dalbevik.callback;

public interface IntCallback {
  public void onIndex(int val);
}
