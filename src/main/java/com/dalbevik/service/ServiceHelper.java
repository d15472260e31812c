/*
 * Plain holder of public fields for a service connection: context, ServiceConnection, listener,
 * remote Service, and bound and connected flags, with logging under tag only when debug is set.
 */
package com.dalbevik.service;

import android.content.Context;
import android.content.ServiceConnection;
import android.util.Log;

import com.remote.service.api.Service;

public final class ServiceHelper {
  public ServiceConnection connection;
  public Context context;
  public ServiceCallback listener;

  public Service service;
  public boolean bound;
  public boolean connected;

  boolean debug;
  String tag;

  public final void log(String log) {
    if (debug) {
      Log.d(tag, log);
    }
  }

  public ServiceHelper() {
  }
}
